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
 * Holds reusable composable lambdas as properties of a singleton, so every use gets the same
 * lambda instance across recompositions instead of a new one each time. None of them read state or
 * take arguments, so each always draws the same fixed content.
 */
object ComposableSingletons {
    /**
     * Lambdas used by the dashboard screen. Several share identical text (for example "Close",
     * "Cancel", "OK"), but each is a separate property, so a wording change must be repeated in
     * every copy that should change.
     */
    object DashboardScreenKt {
        // Compose Lambdas
        val lambda598439110: @Composable () -> Unit = { Text("Search Lotus Guild...", color = loomTextMuted, fontSize = 14.sp) }
        /**
         * Uses start rather than left padding, so in right-to-left layouts the 8dp gap moves to
         * the other side of the glyph.
         */
        val lambda139803591: @Composable () -> Unit = { Text("🔍", modifier = Modifier.padding(start = 8.0f.dp)) }
        /**
         * Refers to lambda728440928, which is declared after this property. This works only
         * because the reference sits inside the lambda body and is read when the lambda runs,
         * after the object has finished initialising. Passing that property directly as a property
         * initialiser would read it before it is set and get null.
         */
        val lambdaNeg2143884707: @Composable () -> Unit = { IconButton(onClick = {  }, content = ComposableSingletons.DashboardScreenKt.lambda728440928) }
        val lambda728440928: @Composable () -> Unit = { Text("☰", color = loomIndigo, fontSize = 24.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg216231760: @Composable () -> Unit = { Text("Home", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg238372723: @Composable () -> Unit = { Text("Feed & Tools", fontSize = 11.sp) }
        val lambda1252017319: @Composable () -> Unit = { Text("Members", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val lambda1449388356: @Composable () -> Unit = { Text("Directory", fontSize = 11.sp) }
        /**
         * The RowScope receiver matches row-shaped content slots such as a button's content. Text
         * does not use the scope, so this lambda fits only slots that expect that receiver.
         */
        val lambdaNeg1539956038: @Composable RowScope.() -> Unit = { Text("Close", color = loomIvory) }
        val lambdaNeg1720585366: @Composable RowScope.() -> Unit = { Text("+ Register Profile", color = loomIvory, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val lambda1246442173: @Composable RowScope.() -> Unit = { Text("Request Phone", color = loomIvory, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
        val lambda402542366: @Composable RowScope.() -> Unit = { Text("Share Phone", color = loomIvory, fontSize = 9.sp, fontWeight = FontWeight.Bold) }
        val lambda235165575: @Composable RowScope.() -> Unit = { Text("Decline", color = loomIvory, fontSize = 9.sp, fontWeight = FontWeight.Bold) }
        val lambda27659859: @Composable () -> Unit = {  }
        val lambda387017303: @Composable () -> Unit = { Text("Select Photo Source", color = loomIndigo, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg36418862: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomSaffron) }
        val lambda993973054: @Composable RowScope.() -> Unit = { Text("Upload from Gallery", color = loomIvory, fontWeight = FontWeight.Bold) }
        /**
         * The hint shows the ISO 8601 calendar order, for example 2024-01-31 for year, month, day.
         */
        val lambda669332207: @Composable () -> Unit = { Text("YYYY-MM-DD", fontSize = 10.sp) }
        /**
         * The sample uses Indian digit grouping, so 5,00,000 is 500000, with the first group of
         * three and later groups of two.
         */
        val lambda1411898059: @Composable () -> Unit = { Text("e.g. ₹5,00,000", fontSize = 12.sp) }
        val lambdaNeg40710409: @Composable () -> Unit = { Text("e.g. 1", fontSize = 12.sp) }
        val lambdaNeg1464388306: @Composable () -> Unit = { Text("e.g. 0", fontSize = 12.sp) }
        val lambda1860013644: @Composable () -> Unit = { Text("e.g. Unmarried / Married", fontSize = 12.sp) }
        val lambdaNeg1986838067: @Composable () -> Unit = { Text("e.g. Carnatic Music, Photography, Traveling", fontSize = 12.sp) }
        val lambdaNeg1032740237: @Composable () -> Unit = { Text("e.g. Bangalore, Hyderabad, or Any", fontSize = 12.sp) }
        val lambdaNeg1683471510: @Composable () -> Unit = { Text("e.g. B.Tech / MBA / Masters", fontSize = 12.sp) }
        /**
         * The escaped quote prints an inch mark, so the hint reads 5'2" to 5'8".
         */
        val lambda1203285035: @Composable () -> Unit = { Text("e.g. 5'2\" to 5'8\"", fontSize = 12.sp) }
        val lambdaNeg204925716: @Composable () -> Unit = { Text("e.g. ₹6,00,000+ or No Preference", fontSize = 12.sp) }
        val lambdaNeg1613136467: @Composable () -> Unit = { Text("e.g. Fair / Wheatish / Any", fontSize = 12.sp) }
        /**
         * This placeholder only states the 50-word limit. Nothing in this lambda counts or
         * enforces words.
         */
        val lambda1273620078: @Composable () -> Unit = { Text("Describe the expectations and details of the ideal match (max 50 words)...", fontSize = 12.sp) }
        val lambdaNeg1749337200: @Composable RowScope.() -> Unit = { Text("Close", color = loomIvory) }
        val lambdaNeg1436231838: @Composable RowScope.() -> Unit = { Text("Post a Job", color = loomIvory, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val lambda1278372679: @Composable () -> Unit = { Text("Search by designation, company, location...", color = loomTextMuted, fontSize = 13.sp) }
        val lambdaNeg1807434150: @Composable RowScope.() -> Unit = { Text("Approve", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val lambda211952579: @Composable RowScope.() -> Unit = { Text("Reject", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val lambda106956040: @Composable () -> Unit = { Text("🗑️", fontSize = 15.sp) }
        val lambda1606826512: @Composable RowScope.() -> Unit = { Text("Apply / Contact", color = loomIndigo, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg1761046872: @Composable RowScope.() -> Unit = { Text("Submit", color = loomIvory) }
        val lambda1610359353: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomIndigo) }
        val lambdaNeg1170500588: @Composable () -> Unit = { Text("Post Job Opportunity", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg169415069: @Composable () -> Unit = { Text("Job Designation *", color = loomTextMuted) }
        val lambdaNeg1620207220: @Composable () -> Unit = { Text("Company Name *", color = loomTextMuted) }
        val lambda259319403: @Composable () -> Unit = { Text("Job Location *", color = loomTextMuted) }
        val lambda2138846026: @Composable () -> Unit = { Text("Required Qualification *", color = loomTextMuted) }
        val lambdaNeg276594647: @Composable () -> Unit = { Text("Salary / Compensation", color = loomTextMuted) }
        val lambda1602931976: @Composable () -> Unit = { Text("Responsibilities / Description", color = loomTextMuted) }
        val lambdaNeg812508697: @Composable () -> Unit = { Text("Contact Info (Phone/Email) *", color = loomTextMuted) }
        /**
         * The asterisk in these labels is only text. Whether a field is really required is not
         * decided here.
         */
        val lambda368676526: @Composable () -> Unit = { Text("Amount (₹) *", fontSize = 11.sp) }
        val lambda1186571887: @Composable () -> Unit = { Text("e.g. 5000", color = loomTextMuted, fontSize = 11.sp) }
        val lambda1796923702: @Composable () -> Unit = { Text("UPI Transaction Number *", fontSize = 11.sp) }
        val lambda305684343: @Composable () -> Unit = { Text("e.g. 123456789012", color = loomTextMuted, fontSize = 11.sp) }
        val lambdaNeg2040450963: @Composable () -> Unit = { Text("Transaction Reference / UTR *", fontSize = 11.sp) }
        val lambdaNeg602398098: @Composable () -> Unit = { Text("e.g. UTR123456789", color = loomTextMuted, fontSize = 11.sp) }
        val lambda2023253614: @Composable () -> Unit = { Text("Cash Receipt Number *", fontSize = 11.sp) }
        val lambdaNeg833660817: @Composable () -> Unit = { Text("e.g. CSH-9988", color = loomTextMuted, fontSize = 11.sp) }
        val lambda1791990895: @Composable () -> Unit = { Text("Check Number *", fontSize = 11.sp) }
        val lambdaNeg1064923536: @Composable () -> Unit = { Text("e.g. 123456", color = loomTextMuted, fontSize = 11.sp) }
        val lambda1545561944: @Composable () -> Unit = { Text("Bank Name *", fontSize = 11.sp) }
        val lambda534895897: @Composable () -> Unit = { Text("e.g. HDFC Bank", color = loomTextMuted, fontSize = 11.sp) }
        val lambda1777230455: @Composable () -> Unit = { Text("Check IFSC Code *", fontSize = 11.sp) }
        /**
         * The sample has the 11-character IFSC shape: four letters, a zero, then six characters.
         */
        val lambda766564408: @Composable () -> Unit = { Text("e.g. HDFC0001234", color = loomTextMuted, fontSize = 11.sp) }
        val lambda547871472: @Composable RowScope.() -> Unit = { Text("Close & Back", color = loomIvory) }
        /**
         * Stacks the title, subtitle and divider centred across the full width. The 8dp top
         * padding keeps the divider from touching the subtitle.
         */
        val lambdaNeg1726621692: @Composable () -> Unit = { Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) { Text("🙏 Donation Receipt", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold); Text("Lotus Guild Community Portal", color = loomSaffron, fontSize = 10.sp, fontWeight = FontWeight.Bold); ThreadDivider(modifier = Modifier.padding(top = 8.0f.dp)) } }
        val lambdaNeg850462672: @Composable RowScope.() -> Unit = { Text("Close", color = loomIvory) }
        val lambdaNeg1988023740: @Composable () -> Unit = { Text("Expenditure Receipt", color = loomIndigo, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg1291607787: @Composable RowScope.() -> Unit = { Text("Save Changes", color = loomIvory) }
        val lambda487434385: @Composable RowScope.() -> Unit = { Text("Cancel") }
        /**
         * Uses the same header layout as the donation receipt title, so spacing changes made to
         * one should usually be mirrored in the other.
         */
        val lambdaNeg1643342463: @Composable () -> Unit = { Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) { Text("My Account Details", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.Bold); Text("Modify your community profile credentials", color = loomTextMuted, fontSize = 11.sp); ThreadDivider(modifier = Modifier.padding(top = 8.0f.dp)) } }
        val lambdaNeg1798268554: @Composable RowScope.() -> Unit = { Text("OK", color = loomIndigo) }
        val lambdaNeg35054028: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomMaroon) }
        val lambda2133704350: @Composable () -> Unit = { Text("Select Date", color = loomTextMuted, fontSize = 11.sp) }
        val lambda1537465082: @Composable RowScope.() -> Unit = { Text("Sign Out of Account", color = loomIvory, fontWeight = FontWeight.Bold) }
        val lambda1620761152: @Composable RowScope.() -> Unit = { Text("+ Add Member", color = loomIvory, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg80007090: @Composable RowScope.() -> Unit = { Text("Add Member", color = loomIvory) }
        val lambdaNeg262448801: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomIndigo) }
        val lambda1051895738: @Composable () -> Unit = { Text("Register Community Member", color = loomIndigo, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
        val lambdaNeg1119555806: @Composable RowScope.() -> Unit = { Text("OK", color = loomIndigo) }
        val lambdaNeg571015584: @Composable RowScope.() -> Unit = { Text("Cancel", color = loomMaroon) }
        val lambdaNeg461037732: @Composable () -> Unit = { Text("Select Date", color = loomTextMuted, fontSize = 13.sp) }
        val lambdaNeg1278430833: @Composable RowScope.() -> Unit = { Text("Take Photo 📷", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        val lambda1420952568: @Composable RowScope.() -> Unit = { Text("From Gallery 🖼", color = loomIvory, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
    }
}
