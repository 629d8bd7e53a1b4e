/*
 * Robolectric tests of self-registration. A contact is verified by OTP, the profile form is
 * filled, and a camera selfie is added. Validation must block a bad OTP or Aadhaar number, and a
 * complete form must create a Pending user on ServerStandIn.
 */
package com.example.signinapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    @get:Rule(order = 0) val server = ServerStandIn()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    private fun fill(label: String, text: String) = app.onNodeWithText(label).performScrollTo().performTextInput(text)

    /**
     * The contact typed here carries into the profile form. 4321 is the code the OTP error message
     * names as accepted.
     */
    private fun reachProfileForm() {
        app.click("Join Us")
        fill("Mobile Number or Email *", "9123456789")
        app.click("Send OTP")
        app.waitForText("OTP Code *")
        fill("OTP Code *", "4321")
        app.click("Verify OTP")
        app.waitForText("First Name *")
    }

    private fun fillProfile(aadhaar: String) {
        listOf(
            "First Name *" to "Ravi", "Last Name *" to "Teja", "Gothram *" to "Shiva Gothram",
            "House No *" to "4", "Street *" to "Loom Lane", "Village *" to "Konduru", "Mandal *" to "Konduru",
            "District *" to "Guntur", "State *" to "Andhra Pradesh", "Father's Name *" to "Rao Teja",
            "Mother's Name *" to "Lata Teja", "Date of Birth * (YYYY-MM-DD)" to "1995-01-02",
            "Aadhaar Number *" to aadhaar, "Occupation *" to "Weaver"
        ).forEach { (label, text) -> fill(label, text) }
        app.click("Upload Selfie")
        app.onNodeWithText("Take Selfie \uD83D\uDCF7").performClick()
        // Robolectric records the started camera intent instead of running a camera. The test
        // checks its action is image capture, then replies RESULT_OK with an 8×8 red bitmap under
        // "data". That is where TakePicturePreview reads its result, so the picture passes through
        // the app's picker callback.
        app.runOnIdle {
            val shadow = shadowOf(app.activity)
            val request = shadow.nextStartedActivityForResult
            assertTrue(request.intent.action == "android.media.action.IMAGE_CAPTURE")
            val selfie = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", selfie))
        }
        app.waitForText("Selfie added \u2713")
    }

    @Test
    fun registersWithSelfieAndReachesDashboardAsPendingMember() {
        reachProfileForm()
        // The verified number is shown already filled in the profile form.
        app.onNodeWithText("9123456789").assertExists()
        fillProfile("123456789012")
        app.click("Complete Registration")
        app.waitForText("Ravi Teja • User • Pending")
        // The stored user must carry the verified phone and a non-empty profile picture from the
        // selfie.
        server.waitFor { db -> db.users.any { it.name == "Ravi Teja" && it.isVerified == "Pending" && it.phone == "9123456789" && it.profilePic.isNotEmpty() } }
        // The next registration in this run starts with no selfie.
        app.signOut()
        reachProfileForm()
        // The required "Selfie *" label, not the "added" message, shows no selfie was carried
        // over.
        app.onNodeWithText("Selfie *").assertExists()
    }

    @Test
    fun wrongOtpShowsItsErrorAndStays() {
        app.click("Join Us")
        fill("Mobile Number or Email *", "ravi@example.com")
        app.click("Send OTP")
        app.waitForText("OTP Code *")
        fill("OTP Code *", "1111")
        app.click("Verify OTP")
        // A wrong code keeps the flow on step 2.
        app.waitForText("Invalid OTP code. Use 4321 for demo")
        app.onNodeWithText("Step 2 of 3").assertExists()
    }

    @Test
    fun elevenDigitAadhaarShowsItsErrorWithoutRegistering() {
        reachProfileForm()
        // Eleven digits, one short of the required twelve.
        fillProfile("12345678901")
        app.click("Complete Registration")
        app.waitForText("Aadhaar number must be exactly 12 digits")
        app.mainClock.advanceTimeBy(3_000)
        // After 3 s of Compose time, neither the dashboard nor a new server user may appear.
        assertTrue(app.onAllNodesWithText("Sign Out of Account").fetchSemanticsNodes().isEmpty())
        assertTrue(server.db().users.none { it.name == "Ravi Teja" })
    }
}
