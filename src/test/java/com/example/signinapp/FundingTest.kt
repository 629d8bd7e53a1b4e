/*
 * Robolectric tests of funding causes. A member donates by cheque; an admin records an expenditure
 * or edits the cause's UPI id. Each test checks the receipt on screen and the stored record in
 * ServerStandIn's database, then the cause totals and lists that the UI rebuilds from it.
 */
package com.example.signinapp

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FundingTest {
    @get:Rule(order = 0) val server = ServerStandIn()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    private fun fill(label: String, text: String) = app.onNodeWithText(label).performScrollTo().performTextInput(text)

    // With no date chosen, every copy of a record carries the day it was made.
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /**
     * Cheque mode needs the cheque number, bank and IFSC fields, so all three are filled before
     * "Donate Now". The first cause on screen has id "1".
     */
    private fun donate(amount: String) {
        app.signIn("Anil Verma")
        app.click("\uD83D\uDE4F Donate")
        fill("Amount (\u20B9) *", amount)
        app.click("Cheque")
        fill("Check Number *", "123456")
        fill("Bank Name *", "HDFC Bank")
        fill("Check IFSC Code *", "HDFC0001234")
        app.click("Donate Now")
    }

    @Test
    fun chequeDonationShowsReceiptAndRaisesCauseTotal() {
        donate("5000")
        app.waitForText("\uD83D\uDE4F Donation Receipt")
        app.onNodeWithText("Reference: 123456").assertExists()
        // No date was chosen, so the receipt carries today's date in the same yyyy-MM-dd form.
        app.onNodeWithText("Date: $today").assertExists()
        app.click("Close & Back")
        server.waitFor { db ->
            db.donations.any { it.causeId == "1" && it.amount == 5000.0 && it.paymentMode == "Cheque" && it.bankName == "HDFC Bank" && it.ifsc == "HDFC0001234" && it.date == today }
        }
        // Totals show two decimals: 5000 becomes 5000.00.
        app.waitForText("Raised: \u20B95000.00")
    }

    @Test
    fun amountThatIsNoNumberRecordsNothing() {
        // A non-number amount must stop at the form error. The server must keep its empty donation
        // list.
        donate("abc")
        app.waitForText("Amount must be a number")
        assertTrue(server.db().donations.isEmpty())
    }

    @Test
    fun adminExpenditureShowsReceiptAndIsListedUnderCause() {
        app.signIn("9000000001")
        // Index 0 is the first cause's button, matching causeId "1" in the check below.
        app.onAllNodesWithText("Record Expenditure")[0].performScrollTo().performClick()
        fill("Description", "Loom repair")
        fill("Amount (\u20B9) *", "1200")
        app.click("Submit")
        app.waitForText("Expenditure Receipt")
        app.click("Close")
        server.waitFor { db -> db.expenditures.any { it.causeId == "1" && it.description == "Loom repair" && it.amount == 1200.0 && it.date == today } }
        app.waitForText("Spent: \u20B91200.00")
        // Each expenditure is listed as description, amount and date in brackets.
        app.waitForText("\u2022 Loom repair \u20B91200.00 ($today)")
    }

    @Test
    fun adminsNewUpiIdShowsToMembers() {
        app.signIn("9000000001")
        app.onAllNodesWithText("Edit Cause")[0].performScrollTo().performClick()
        app.onNodeWithText("UPI ID").performTextReplacement("guild@upi")
        app.click("Save Cause")
        server.waitFor { db -> db.fundingCauses.first { it.id == "1" }.upiId == "guild@upi" }
        // Switches to a plain member to show the new UPI id reaches other users, not only the
        // admin's screen.
        app.signOut()
        app.signIn("Anil Verma")
        app.waitForText("UPI: guild@upi")
    }
}
