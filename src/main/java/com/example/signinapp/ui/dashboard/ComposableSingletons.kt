/*
 * Holds the dashboard's fixed UI pieces (placeholders, labels, hints, titles, icons and button
 * captions) as composable lambdas stored as properties of a nested singleton object. Each property
 * is created once, when the object is first accessed, so every caller that passes one into a
 * Compose slot hands over the same instance on each recomposition. Plain () -> Unit lambdas fit
 * slots such as placeholders, labels and dialog titles. RowScope.() -> Unit lambdas fit slots
 * whose content runs inside a row, such as button content. Colours come from the shared theme
 * values, and two titles also draw ThreadDivider from the main UI package.
 */
package com.example.signinapp.ui.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomIvory
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted
import com.example.signinapp.ui.main.ThreadDivider

/**
 * The outer object only groups the nested one; it has no properties of its own.
 */
object ComposableSingletons {
    /**
     * Properties here are initialised in declaration order when this object is first touched. Each
     * then holds one lambda instance for the life of the process, so none of them may depend on
     * per-call state.
     */
    object DashboardScreenKt {
        // Compose Lambdas
        val searchPlaceholder: @Composable () -> Unit = { Text("Search Lotus Guild...", color = loomTextMuted, fontSize = 14.sp) }
        /**
         * 8.0f.dp uses the Float overload of dp. Start padding is layout-direction aware, so in
         * right-to-left layouts the 8 dp gap moves to the right side.
         */
        val searchIcon: @Composable () -> Unit = { Text("🔍", modifier = Modifier.padding(start = 8.0f.dp)) }
        /**
         * Refers to menuIcon, which is declared after this property. This works only
         * because the reference sits inside the lambda body and is read when the lambda runs,
         * after the object has finished initialising. Passing that property directly as a property
         * initialiser would read it before it is set and get null.
         */
        val menuButton: @Composable () -> Unit = { IconButton(onClick = {  }, content = ComposableSingletons.DashboardScreenKt.menuIcon) }
        /**
         * menuButton hands this property to IconButton as its content slot, so renaming or
         * removing it breaks menuButton. It is read each time that lambda runs, not once at
         * initialisation.
         */
        val menuIcon: @Composable () -> Unit = { Text("☰", color = loomIndigo, fontSize = 24.sp, fontWeight = FontWeight.Bold) }
        /**
         * With no colour argument, Text falls back to the surrounding content colour, so the host
         * composable decides how this title and the following tab texts are tinted.
         */
        val homeTabTitle: @Composable () -> Unit = { Text("Home", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val homeTabSubtitle: @Composable () -> Unit = { Text("Feed & Tools", fontSize = 11.sp) }
        val membersTabTitle: @Composable () -> Unit = { Text("Members", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val membersTabSubtitle: @Composable () -> Unit = { Text("Directory", fontSize = 11.sp) }
        /**
         * The RowScope receiver matches the content slot of Material3 buttons, so lambdas of this
         * type can be passed straight in as button content. They cannot be invoked outside a
         * RowScope.
         */
        val memberDetailsClose: @Composable RowScope.() -> Unit = { Text("Close", color = loomIvory) }
        val registerProfileButton: @Composable RowScope.() -> Unit = { Text("+ Register Profile", color = loomIvory, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val requestPhoneButton: @Composable RowScope.() -> Unit = { Text("Request Phone", color = loomIvory, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
        /**
         * Share and Decline use 9 sp against 10 sp for Request Phone; changing one size does not
         * affect the others.
         */
        val sharePhoneButton: @Composable RowScope.() -> Unit = { Text("Share Phone", color = loomIvory, fontSize = 9.sp, fontWeight = FontWeight.Bold) }
        val declinePhoneButton: @Composable RowScope.() -> Unit = { Text("Decline", color = loomIvory, fontSize = 9.sp, fontWeight = FontWeight.Bold) }
        val photoSourceText: @Composable () -> Unit = {  }
        /**
         * Unlike the hints below, this title fixes its own indigo colour rather than inheriting
         * one.
         */
        val photoSourceTitle: @Composable () -> Unit = { Text("Select Photo Source", color = loomIndigo, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
        val photoSourceCancel: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomSaffron) }
        val uploadFromGalleryButton: @Composable RowScope.() -> Unit = { Text("Upload from Gallery", color = loomIvory, fontWeight = FontWeight.Bold) }
        /**
         * The format shown is only display text; nothing in this lambda checks what the user
         * types.
         */
        val dobHint: @Composable () -> Unit = { Text("YYYY-MM-DD", fontSize = 10.sp) }
        val annualIncomeHint: @Composable () -> Unit = { Text("e.g. ₹5,00,000", fontSize = 12.sp) }
        val brothersHint: @Composable () -> Unit = { Text("e.g. 1", fontSize = 12.sp) }
        val sistersHint: @Composable () -> Unit = { Text("e.g. 0", fontSize = 12.sp) }
        val siblingsMaritalStatusHint: @Composable () -> Unit = { Text("e.g. Unmarried / Married", fontSize = 12.sp) }
        val personalInterestsHint: @Composable () -> Unit = { Text("e.g. Carnatic Music, Photography, Traveling", fontSize = 12.sp) }
        val preferredLocationHint: @Composable () -> Unit = { Text("e.g. Bangalore, Hyderabad, or Any", fontSize = 12.sp) }
        val preferredEducationHint: @Composable () -> Unit = { Text("e.g. B.Tech / MBA / Masters", fontSize = 12.sp) }
        /**
         * The backslash escapes the inch mark inside the Kotlin string, so the hint renders with a
         * plain double quote after each height.
         */
        val preferredHeightHint: @Composable () -> Unit = { Text("e.g. 5'2\" to 5'8\"", fontSize = 12.sp) }
        val preferredIncomeHint: @Composable () -> Unit = { Text("e.g. ₹6,00,000+ or No Preference", fontSize = 12.sp) }
        val preferredComplexionHint: @Composable () -> Unit = { Text("e.g. Fair / Wheatish / Any", fontSize = 12.sp) }
        /**
         * The word limit appears only in this hint text; nothing here counts words.
         */
        val idealMatchHint: @Composable () -> Unit = { Text("Describe the expectations and details of the ideal match (max 50 words)...", fontSize = 12.sp) }
        val matrimonyFormClose: @Composable RowScope.() -> Unit = { Text("Close", color = loomIvory) }
        val postJobButton: @Composable RowScope.() -> Unit = { Text("Post a Job", color = loomIvory, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        /**
         * At 13 sp with muted colour, this placeholder is one step smaller than
         * searchPlaceholder's 14 sp.
         */
        val jobSearchPlaceholder: @Composable () -> Unit = { Text("Search by designation, company, location...", color = loomTextMuted, fontSize = 13.sp) }
        val approveButton: @Composable RowScope.() -> Unit = { Text("Approve", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val rejectButton: @Composable RowScope.() -> Unit = { Text("Reject", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val deleteJobIcon: @Composable () -> Unit = { Text("🗑️", fontSize = 15.sp) }
        val applyContactButton: @Composable RowScope.() -> Unit = { Text("Apply / Contact", color = loomIndigo, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val submitButton: @Composable RowScope.() -> Unit = { Text("Submit", color = loomIvory) }
        val cancelButton: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomIndigo) }
        val postJobTitle: @Composable () -> Unit = { Text("Post Job Opportunity", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
        /**
         * The asterisk is part of the displayed label text; these label lambdas hold no validation
         * of their own.
         */
        val jobDesignationLabel: @Composable () -> Unit = { Text("Job Designation *", color = loomTextMuted) }
        val companyNameLabel: @Composable () -> Unit = { Text("Company Name *", color = loomTextMuted) }
        val jobLocationLabel: @Composable () -> Unit = { Text("Job Location *", color = loomTextMuted) }
        val qualificationLabel: @Composable () -> Unit = { Text("Required Qualification *", color = loomTextMuted) }
        val salaryLabel: @Composable () -> Unit = { Text("Salary / Compensation", color = loomTextMuted) }
        val descriptionLabel: @Composable () -> Unit = { Text("Responsibilities / Description", color = loomTextMuted) }
        val contactInfoLabel: @Composable () -> Unit = { Text("Contact Info (Phone/Email) *", color = loomTextMuted) }
        /**
         * Label and hint pairs for payment fields start here. Each label is 11 sp with no colour,
         * and its hint adds the muted colour at the same 11 sp.
         */
        val amountLabel: @Composable () -> Unit = { Text("Amount (₹) *", fontSize = 11.sp) }
        val amountHint: @Composable () -> Unit = { Text("e.g. 5000", color = loomTextMuted, fontSize = 11.sp) }
        val upiTransactionLabel: @Composable () -> Unit = { Text("UPI Transaction Number *", fontSize = 11.sp) }
        val upiTransactionHint: @Composable () -> Unit = { Text("e.g. 123456789012", color = loomTextMuted, fontSize = 11.sp) }
        val transactionReferenceLabel: @Composable () -> Unit = { Text("Transaction Reference / UTR *", fontSize = 11.sp) }
        val transactionReferenceHint: @Composable () -> Unit = { Text("e.g. UTR123456789", color = loomTextMuted, fontSize = 11.sp) }
        val cashReceiptLabel: @Composable () -> Unit = { Text("Cash Receipt Number *", fontSize = 11.sp) }
        val cashReceiptHint: @Composable () -> Unit = { Text("e.g. CSH-9988", color = loomTextMuted, fontSize = 11.sp) }
        val checkNumberLabel: @Composable () -> Unit = { Text("Check Number *", fontSize = 11.sp) }
        val checkNumberHint: @Composable () -> Unit = { Text("e.g. 123456", color = loomTextMuted, fontSize = 11.sp) }
        val bankNameLabel: @Composable () -> Unit = { Text("Bank Name *", fontSize = 11.sp) }
        val bankNameHint: @Composable () -> Unit = { Text("e.g. HDFC Bank", color = loomTextMuted, fontSize = 11.sp) }
        val checkIfscLabel: @Composable () -> Unit = { Text("Check IFSC Code *", fontSize = 11.sp) }
        val checkIfscHint: @Composable () -> Unit = { Text("e.g. HDFC0001234", color = loomTextMuted, fontSize = 11.sp) }
        /**
         * Close lambdas for different dialogs stay separate properties even where the text
         * matches, so each can be restyled alone.
         */
        val donationReceiptClose: @Composable RowScope.() -> Unit = { Text("Close & Back", color = loomIvory) }
        /**
         * The Column fills the width and centres its children horizontally. It stacks three
         * children in call order: the heading, the subtitle, then a divider pushed down by 8 dp of
         * top padding. The semicolons only separate those calls on one line.
         */
        val donationReceiptTitle: @Composable () -> Unit = { Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) { Text("🙏 Donation Receipt", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold); Text("Lotus Guild Community Portal", color = loomSaffron, fontSize = 10.sp, fontWeight = FontWeight.Bold); ThreadDivider(modifier = Modifier.padding(top = 8.0f.dp)) } }
        val expenditureReceiptClose: @Composable RowScope.() -> Unit = { Text("Close", color = loomIvory) }
        val expenditureReceiptTitle: @Composable () -> Unit = { Text("Expenditure Receipt", color = loomIndigo, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
        val saveChangesButton: @Composable RowScope.() -> Unit = { Text("Save Changes", color = loomIvory) }
        /**
         * No colour is given here, unlike the other Cancel captions, so the button's own content
         * colour applies.
         */
        val accountCancelButton: @Composable RowScope.() -> Unit = { Text("Cancel") }
        /**
         * Uses the same three-part centred stack as donationReceiptTitle: heading, muted subtitle,
         * then a divider with 8 dp top padding.
         */
        val accountDetailsTitle: @Composable () -> Unit = { Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) { Text("My Account Details", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.Bold); Text("Modify your community profile credentials", color = loomTextMuted, fontSize = 11.sp); ThreadDivider(modifier = Modifier.padding(top = 8.0f.dp)) } }
        /**
         * OK and Cancel captions for a date dialog; the pair at memberDobOk repeats these colours
         * as separate instances.
         */
        val datePickerOk: @Composable RowScope.() -> Unit = { Text("OK", color = loomIndigo) }
        val datePickerCancel: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomMaroon) }
        /**
         * Placeholder for an empty date field at 11 sp; memberDobPlaceholder shows the same text
         * at 13 sp.
         */
        val selectDatePlaceholder: @Composable () -> Unit = { Text("Select Date", color = loomTextMuted, fontSize = 11.sp) }
        val signOutButton: @Composable RowScope.() -> Unit = { Text("Sign Out of Account", color = loomIvory, fontWeight = FontWeight.Bold) }
        /**
         * The list-level caption carries a leading plus and a 12 sp bold style, while the dialog
         * confirm caption below uses default size and weight.
         */
        val addMemberButton: @Composable RowScope.() -> Unit = { Text("+ Add Member", color = loomIvory, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val addMemberConfirm: @Composable RowScope.() -> Unit = { Text("Add Member", color = loomIvory) }
        val addMemberCancel: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomIndigo) }
        val addMemberTitle: @Composable () -> Unit = { Text("Register Community Member", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
        val memberDobOk: @Composable RowScope.() -> Unit = { Text("OK", color = loomIndigo) }
        val memberDobCancel: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomMaroon) }
        val memberDobPlaceholder: @Composable () -> Unit = { Text("Select Date", color = loomTextMuted, fontSize = 13.sp) }
        /**
         * The emoji are part of the caption strings and render through the same Text call, at 11
         * sp bold in ivory.
         */
        val takePhotoButton: @Composable RowScope.() -> Unit = { Text("Take Photo 📷", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val fromGalleryButton: @Composable RowScope.() -> Unit = { Text("From Gallery 🖼", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
    }
}
