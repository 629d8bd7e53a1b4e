/*
 * Shows the community funds: each funding cause with its payment details, the donations and
 * expenditures matched to it, and their totals. FundingSection collects causes, donations and
 * expenditures, and keeps in remembered state which dialog is open. A submitted dialog hands back
 * a built Donation or Expenditure; it is sent to the repository and then shown in ReceiptDialog.
 * The receipt therefore shows what was entered, not a record read back from the repository.
 * parseAmount checks the amount for both entry forms.
 */
package com.example.signinapp.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.signinapp.data.DataRepository
import com.example.signinapp.data.Donation
import com.example.signinapp.data.Expenditure
import com.example.signinapp.data.FundingCause
import com.example.signinapp.data.UserProfile
import com.example.signinapp.theme.loomGreen
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomIvory
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted
import java.util.Locale
import java.util.TimeZone
import com.example.signinapp.ui.dashboard.ComposableSingletons.DashboardScreenKt as Texts

/**
 * Prefixes the rupee sign and always shows two decimals with a dot and no grouping, whatever the
 * phone's locale; for example 150000.0 becomes "₹150000.00" and 2.5 becomes "₹2.50".
 */
private fun rupees(amount: Double) = "\u20B9" + String.format(Locale.US, "%.2f", amount)

/**
 * The order matters. The donation form splits these into two chip rows with take(2) and drop(2),
 * and the expenditure form leaves out UPI with drop(1).
 */
private val paymentModes = listOf("UPI", "Bank Transfer", "Cash", "Cheque")

// Funding: the causes with what they received and spent, donating, and the Admin's tools.
@Composable
internal fun FundingSection(repository: DataRepository, user: UserProfile?) {
    val causes by repository.fundingCauses.collectAsState()
    val donations by repository.donations.collectAsState()
    val expenditures by repository.expenditures.collectAsState()
    // Only an exact "Admin" role sees Record Expenditure and Edit Cause; a null user is treated as
    // a regular donor.
    val isAdmin = user?.role == "Admin"
    // Each dialog below is driven by one of these values. A true flag or non-null value shows it,
    // and setting it back to false or null closes it.
    var donating by remember { mutableStateOf(false) }
    var donationReceipt by remember { mutableStateOf<Donation?>(null) }
    var spendingFor by remember { mutableStateOf<FundingCause?>(null) }
    var expenditureReceipt by remember { mutableStateOf<Expenditure?>(null) }
    var editing by remember { mutableStateOf<FundingCause?>(null) }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("\uD83E\uDE94 Community Funds", color = loomIndigo, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Button(onClick = { donating = true }, colors = ButtonDefaults.buttonColors(containerColor = loomSaffron)) {
                Text("\uD83D\uDE4F Donate", color = loomIvory, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Records are matched to a cause only by causeId, so a record whose causeId matches no
        // cause is not shown anywhere.
        causes.forEach { cause ->
            val received = donations.filter { it.causeId == cause.id }
            val spent = expenditures.filter { it.causeId == cause.id }
            Column(
                modifier = Modifier.loomCard(),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(cause.name, color = loomIndigo, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // The QR picture and UPI id always show; the bank lines appear only when they are
                // non-blank.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    MatrimonyPhotoItem(cause.qrCodeUri, modifier = Modifier.size(72.dp))
                    Column {
                        Text("UPI: ${cause.upiId}", color = loomIndigo, fontSize = 12.sp)
                        listOf("Bank" to cause.bankName, "Account" to cause.accountNumber, "IFSC" to cause.bankIfsc, "Holder" to cause.accountHolder)
                            .filter { it.second.isNotBlank() }
                            .forEach { (label, value) -> Text("$label: $value", color = loomTextMuted, fontSize = 11.sp) }
                    }
                }
                // Plain sums over this cause's records, recomputed on every recomposition; for
                // example donations of 500.0 and 250.5 show "Raised: ₹750.50".
                Text("Raised: ${rupees(received.sumOf { it.amount })}", color = loomGreen, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                received.forEach { Text("\u2022 ${it.donorName} ${rupees(it.amount)} (${it.paymentMode}, ${it.date})", color = loomTextMuted, fontSize = 11.sp) }
                Text("Spent: ${rupees(spent.sumOf { it.amount })}", color = loomMaroon, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                spent.forEach { Text("\u2022 ${it.description} ${rupees(it.amount)} (${it.date})", color = loomTextMuted, fontSize = 11.sp) }
                if (isAdmin) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        TextButton(onClick = { spendingFor = cause }) { Text("Record Expenditure", color = loomSaffron, fontSize = 11.sp) }
                        TextButton(onClick = { editing = cause }) { Text("Edit Cause", color = loomIndigo, fontSize = 11.sp) }
                    }
                }
            }
        }
    }

    // DonationDialog calls causes.first(), so it is shown only when a cause exists. With no
    // causes, the Donate button sets the flag but nothing opens.
    if (donating && causes.isNotEmpty()) {
        // The donor name starts as the signed-in user's name, or empty without a user. The
        // repository call comes first, then the dialog closes and the receipt opens with the same
        // Donation.
        DonationDialog(causes, user?.name.orEmpty(), onDonate = {
            repository.addDonation(it.donorName, it.amount, it.causeId, it.paymentMode, it.transactionRef, it.bankName, it.date, it.ifsc)
            donating = false
            donationReceipt = it
        }, onDismiss = { donating = false })
    }
    // The cause name falls back to the raw id when no cause has that id. A blank entry date shows
    // as today in the phone's own time zone. ReceiptDialog drops blank lines.
    donationReceipt?.let { d ->
        ReceiptDialog(Texts.donationReceiptTitle, Texts.donationReceiptClose, listOf(
            "Donor" to d.donorName, "Amount" to rupees(d.amount), "Cause" to (causes.find { it.id == d.causeId }?.name ?: d.causeId),
            "Payment Mode" to d.paymentMode, "Reference" to d.transactionRef, "Bank" to d.bankName, "IFSC" to d.ifsc,
            "Date" to d.date.ifBlank { isoDate(System.currentTimeMillis(), TimeZone.getDefault()) }
        )) { donationReceipt = null }
    }
    // spendingFor can only be set from the Record Expenditure button, which is drawn only for
    // admins.
    spendingFor?.let { cause ->
        ExpenditureDialog(cause, onRecord = {
            repository.addExpenditure(it.causeId, it.description, it.amount, it.date, it.paymentMode, it.checkNumber, it.transferId, it.receiptImage, it.ifsc)
            spendingFor = null
            expenditureReceipt = it
        }, onDismiss = { spendingFor = null })
    }
    // Same fallbacks as the donation receipt, plus the receipt picture when one was chosen.
    expenditureReceipt?.let { e ->
        ReceiptDialog(Texts.expenditureReceiptTitle, Texts.expenditureReceiptClose, listOf(
            "Cause" to (causes.find { it.id == e.causeId }?.name ?: e.causeId), "Description" to e.description,
            "Amount" to rupees(e.amount), "Payment Mode" to e.paymentMode, "Cheque No" to e.checkNumber, "IFSC" to e.ifsc,
            "Transfer ID" to e.transferId, "Date" to e.date.ifBlank { isoDate(System.currentTimeMillis(), TimeZone.getDefault()) }
        ), e.receiptImage) { expenditureReceipt = null }
    }
    // v holds the six trimmed values in CauseDialog's order, so v[0] is the UPI id and v[5] is the
    // account holder.
    editing?.let { cause ->
        CauseDialog(cause, onSave = { v ->
            repository.updateFundingCause(cause.id, v[0], v[1], v[2], v[3], v[4], v[5])
            editing = null
        }, onDismiss = { editing = null })
    }
}

// The amount as a number, or the message that says why there is none.
private fun parseAmount(text: String): Pair<Double?, String?> = when {
    // Blank is checked first, so "   " reports a missing amount rather than a bad number. After
    // trimming, " 12.5 " parses to 12.5, while "12,5" fails as not a number.
    text.isBlank() -> null to "Please enter an amount"
    text.trim().toDoubleOrNull() == null -> null to "Amount must be a number"
    else -> text.trim().toDouble() to null
}

@Composable
private fun DonationDialog(causes: List<FundingCause>, donorName: String, onDonate: (Donation) -> Unit, onDismiss: () -> Unit) {
    // These remembers run once per opening; the dialog leaves composition when closed, so every
    // reopening starts with fresh fields.
    val donor = remember { mutableStateOf(donorName) }
    val amount = remember { mutableStateOf("") }
    // Causes are picked by name, so if two causes share a name, the lookup at submit takes the
    // first of them.
    val causeName = remember { mutableStateOf(causes.first().name) }
    val mode = remember { mutableStateOf("UPI") }
    val reference = remember { mutableStateOf("") }
    val bankName = remember { mutableStateOf("") }
    val ifsc = remember { mutableStateOf("") }
    val date = remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    FormDialog(
        title = { Text("\uD83D\uDE4F Donate", color = loomIndigo, fontWeight = FontWeight.Bold) },
        onDismiss = onDismiss,
        confirmButton = {
            Button(onClick = {
                val isCheque = mode.value == "Cheque"
                val (value, amountError) = parseAmount(amount.value)
                error = amountError ?: when {
                    // The first failure wins: an amount problem, then a blank reference for the
                    // chosen mode, then a missing bank name or IFSC for cheques only.
                    reference.value.isBlank() -> "Please fill in the ${mode.value} reference"
                    isCheque && (bankName.value.isBlank() || ifsc.value.isBlank()) -> "Please fill in the bank name and IFSC"
                    else -> null
                }
                if (error == null && value != null) {
                    // Bank name and IFSC are kept only for cheques and are sent blank for other
                    // modes, even if text was typed earlier. date stays empty when no day was
                    // picked.
                    onDonate(
                        Donation(
                            "", donor.value.trim(), value, causes.first { it.name == causeName.value }.id, "",
                            mode.value, reference.value.trim(), if (isCheque) bankName.value.trim() else "",
                            date.value, if (isCheque) ifsc.value.trim() else ""
                        )
                    )
                }
            }, colors = ButtonDefaults.buttonColors(containerColor = loomIndigo)) { Text("Donate Now", color = loomIvory) }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = Texts.cancelButton) }
    ) {
        DialogField("Donor Name", donor)
        SlotField(Texts.amountLabel, amount, Texts.amountHint)
        ChoiceChips(causes.map { it.name }, causeName)
        // Both rows write the same mode state, so picking a chip in one row deselects the chips in
        // the other.
        ChoiceChips(paymentModes.take(2), mode)
        ChoiceChips(paymentModes.drop(2), mode)
        // One reference state serves every mode under a different label, so text typed for UPI
        // stays if the mode switches to Cash.
        when (mode.value) {
            "UPI" -> SlotField(Texts.upiTransactionLabel, reference, Texts.upiTransactionHint)
            "Bank Transfer" -> SlotField(Texts.transactionReferenceLabel, reference, Texts.transactionReferenceHint)
            "Cash" -> SlotField(Texts.cashReceiptLabel, reference, Texts.cashReceiptHint)
            else -> {
                SlotField(Texts.checkNumberLabel, reference, Texts.checkNumberHint)
                SlotField(Texts.bankNameLabel, bankName, Texts.bankNameHint)
                SlotField(Texts.checkIfscLabel, ifsc, Texts.checkIfscHint)
            }
        }
        DateField(date, Texts.selectDatePlaceholder, Texts.datePickerOk, Texts.datePickerCancel)
        // Shows the message from the last Donate Now press until the next press replaces it.
        error?.let { Text(it, color = loomMaroon, fontSize = 12.sp) }
    }
}

@Composable
private fun ExpenditureDialog(cause: FundingCause, onRecord: (Expenditure) -> Unit, onDismiss: () -> Unit) {
    val description = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val date = remember { mutableStateOf("") }
    // Defaults to Cash; UPI is not offered here because the chips use paymentModes.drop(1).
    val mode = remember { mutableStateOf("Cash") }
    val checkNumber = remember { mutableStateOf("") }
    val ifsc = remember { mutableStateOf("") }
    val transferId = remember { mutableStateOf("") }
    val receipt = remember { mutableStateOf("") }
    // Only the gallery picker is used here, and the chosen picture's string is stored in receipt.
    val pickers = rememberPhotoPickers { receipt.value = it }
    var error by remember { mutableStateOf<String?>(null) }
    FormDialog(
        title = { Text("Record Expenditure: ${cause.name}", color = loomIndigo, fontWeight = FontWeight.Bold) },
        onDismiss = onDismiss,
        confirmButton = {
            Button(onClick = {
                val (value, amountError) = parseAmount(amount.value)
                error = if (description.value.isBlank()) "Please enter a description" else amountError
                if (error == null && value != null) {
                    // Reached only when the description is non-blank and the amount parses; a
                    // blank description is reported before any amount error. id and timestamp go
                    // in empty, and the cheque, IFSC and transfer fields are sent trimmed whatever
                    // the mode.
                    onRecord(
                        Expenditure(
                            "", cause.id, description.value.trim(), value, "", date.value, mode.value,
                            checkNumber.value.trim(), transferId.value.trim(), receipt.value, ifsc.value.trim()
                        )
                    )
                }
            }, colors = ButtonDefaults.buttonColors(containerColor = loomIndigo), content = Texts.submitButton)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = Texts.cancelButton) }
    ) {
        DialogField("Description", description)
        SlotField(Texts.amountLabel, amount, Texts.amountHint)
        DateField(date, Texts.selectDatePlaceholder, Texts.datePickerOk, Texts.datePickerCancel)
        ChoiceChips(paymentModes.drop(1), mode)
        // Cheque asks for a number and IFSC, Bank Transfer asks for a transfer ID, and Cash asks
        // for neither.
        if (mode.value == "Cheque") {
            SlotField(Texts.checkNumberLabel, checkNumber, Texts.checkNumberHint)
            SlotField(Texts.checkIfscLabel, ifsc, Texts.checkIfscHint)
        } else if (mode.value == "Bank Transfer") {
            DialogField("Transfer ID", transferId)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MatrimonyPhotoItem(receipt.value, modifier = Modifier.size(56.dp))
            TextButton(onClick = pickers.fromGallery) { Text("Receipt from Gallery", color = loomSaffron) }
        }
        error?.let { Text(it, color = loomMaroon, fontSize = 12.sp) }
    }
}

// The values, in order: UPI id, QR picture, bank name, account number, IFSC, account holder.
@Composable
private fun CauseDialog(cause: FundingCause, onSave: (List<String>) -> Unit, onDismiss: () -> Unit) {
    // Keyed on cause, so editing a different cause rebuilds the six states from that cause's saved
    // values and drops unsaved edits.
    val fields = remember(cause) {
        with(cause) { listOf(upiId, qrCodeUri, bankName, accountNumber, bankIfsc, accountHolder) }.map { mutableStateOf(it) }
    }
    // The picked QR picture replaces index 1, the qrCodeUri slot that onSave passes second.
    val pickers = rememberPhotoPickers { fields[1].value = it }
    FormDialog(
        title = { Text(cause.name, color = loomIndigo, fontWeight = FontWeight.Bold) },
        onDismiss = onDismiss,
        confirmButton = {
            Button(
                onClick = { onSave(fields.map { it.value.trim() }) },
                colors = ButtonDefaults.buttonColors(containerColor = loomIndigo)
            ) { Text("Save Cause", color = loomIvory) }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = Texts.cancelButton) }
    ) {
        DialogField("UPI ID", fields[0])
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MatrimonyPhotoItem(fields[1].value, modifier = Modifier.size(56.dp))
            TextButton(onClick = pickers.fromGallery) { Text("QR from Gallery", color = loomSaffron) }
        }
        DialogField("Bank Name", fields[2])
        DialogField("Account Number", fields[3], KeyboardType.Number)
        DialogField("IFSC", fields[4])
        DialogField("Account Holder", fields[5])
    }
}

@Composable
private fun ReceiptDialog(
    title: @Composable () -> Unit,
    close: @Composable RowScope.() -> Unit,
    lines: List<Pair<String, String>>,
    picture: String = "",
    onClose: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onClose,
        containerColor = loomIvory,
        title = title,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Pairs with blank values are skipped, so details such as IFSC or cheque number
                // appear only on receipts where they were entered.
                lines.filter { it.second.isNotBlank() }.forEach { (label, value) ->
                    Text("$label: $value", color = loomIndigo, fontSize = 13.sp)
                }
                // The picture shows only when non-blank; donation receipts never pass one and rely
                // on the empty default.
                if (picture.isNotBlank()) MatrimonyPhotoItem(picture, modifier = Modifier.size(96.dp))
            }
        },
        confirmButton = { Button(onClick = onClose, colors = ButtonDefaults.buttonColors(containerColor = loomIndigo), content = close) }
    )
}
