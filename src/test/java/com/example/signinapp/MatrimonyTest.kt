/*
 * Robolectric tests of matrimony profiles and interests. One member sends interest in a profile
 * another member created. The creator then shares the profile or answers a phone request, and the
 * tests check what each side sees after switching logins. Every step waits for ServerStandIn's
 * database before the next login.
 */
package com.example.signinapp

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatrimonyTest {
    @get:Rule(order = 0) val server = ServerStandIn()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Shown only to the creator and, after sharing, to the interested member.
     */
    private val kalyanDob = "Date of Birth: 1995-04-20"

    // Anil shows interest in Kalyan Kumar's profile, created by Rajesh Kumar (phone 9000000011)
    private fun anilSendsInterestInKalyan() {
        app.signIn("Anil Verma")
        // Index 1 is the second profile's button, profile "m2". User id "5" is the signed-in
        // member, checked below.
        app.onAllNodesWithText("\uD83D\uDC8C Send Interest")[1].performScrollTo().performClick()
        server.waitFor { db -> db.matrimonyInterests.any { it.fromUserId == "5" && it.profileId == "m2" } }
    }

    private fun switchTo(login: String) {
        app.signOut()
        app.signIn(login)
    }

    @Test
    fun registeredProfileListsWithItsCreator() {
        app.signIn("Anil Verma")
        app.click("+ Register Profile")
        // Only relation, name and gender are filled; the form must accept that.
        listOf("Relation (Self / Son / Daughter...)" to "Daughter", "Name" to "Meena Verma", "Gender" to "Female")
            .forEach { (label, text) -> app.onNodeWithText(label).performScrollTo().performTextInput(text) }
        app.click("Submit")
        // The listing names the signed-in member as the one who registered the profile.
        app.waitForText("Female • Daughter • Registered by Anil Verma")
        server.waitFor { db -> db.matrimony.any { it.name == "Meena Verma" && it.createdByUserId == "5" } }
    }

    @Test
    fun onRequestSectionHiddenUntilCreatorSharesProfile() {
        anilSendsInterestInKalyan()
        // Before sharing, the requester does not see the date of birth, but the creator does.
        app.onNodeWithText(kalyanDob).assertDoesNotExist()
        switchTo("9000000011")
        app.onNodeWithText(kalyanDob).assertExists()
        app.click("Share Profile")
        server.waitFor { db -> db.matrimonyInterests.any { it.profileShared } }
        switchTo("Anil Verma")
        app.waitForText(kalyanDob)
    }

    private fun phoneRequestAnsweredWith(answer: String) {
        anilSendsInterestInKalyan()
        app.click("Request Phone")
        server.waitFor { db -> db.matrimonyInterests.any { it.phoneRequested } }
        switchTo("9000000011")
        app.click(answer)
        // phoneApproved must be true only for "Share Phone" and false for "Decline".
        server.waitFor { db -> db.matrimonyInterests.any { it.phoneApproved == (answer == "Share Phone") } }
        switchTo("Anil Verma")
    }

    @Test
    fun approvedPhoneRequestShowsCreatorsPhone() {
        phoneRequestAnsweredWith("Share Phone")
        app.waitForText("\uD83D\uDCDE Phone: 9000000011")
    }

    @Test
    fun declinedPhoneRequestShowsNoPhone() {
        phoneRequestAnsweredWith("Decline")
        app.waitForText("\uD83D\uDCDE Phone requested")
        // Substring matching makes sure the number appears in no text at all, not only as a whole
        // label.
        app.onNodeWithText("9000000011", substring = true).assertDoesNotExist()
    }
}
