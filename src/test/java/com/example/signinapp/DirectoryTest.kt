/*
 * Robolectric tests of the member directory. They sign in through the UI, open Members, and
 * search, add, edit or approve. Each result is checked both on screen and in ServerStandIn's
 * database, which waitFor polls until it matches or 10 s pass.
 */
package com.example.signinapp

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DirectoryTest {
    @get:Rule(order = 0) val server = ServerStandIn()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    private fun openDirectory(login: String) {
        app.signIn(login)
        app.onNodeWithText("Members").performClick()
        // A seeded member showing up proves the list has loaded before searching.
        app.waitForText("Rajesh Kumar")
    }

    /**
     * The search field is found by its placeholder text.
     */
    private fun search(text: String) = app.onNodeWithText("Search Lotus Guild...").performTextInput(text)

    @Test
    fun directoryListsMembersAndSearchNarrowsThem() {
        openDirectory("Anil Verma")
        app.onNodeWithText("Devendra Patel").assertExists()
        // A lowercase place name must keep members from that place and hide the others.
        search("pune")
        app.waitForNoText("Rajesh Kumar")
        app.onNodeWithText("Anjali Mehta").assertExists()
    }

    @Test
    fun addedMemberTakesSignedInMembersHouseholdAndGeneratedId() {
        openDirectory("Anil Verma")
        // "+ Add Member" opens the form; the later click on "Add Member" submits it.
        app.onNodeWithText("+ Add Member").performClick()
        app.onNodeWithText("First Name").performTextInput("Kiran")
        app.onNodeWithText("Father's Name").performTextInput("Ramesh Verma")
        app.onNodeWithText("Mother's Name").performTextInput("Sita Verma")
        app.click("Add Member")
        search("Kiran")
        app.waitForText("Kiran Verma")
        // The new member takes the signer's surname, gothram and village, not values typed into
        // the form.
        app.onNodeWithText("Gothram: Shiva Gothram • Village: Konduru").assertExists()
        val kiran = server.waitFor { db -> db.users.any { it.name == "Kiran Verma" } }.users.first { it.name == "Kiran Verma" }
        // The id must be "VE", four digits, then "RASI". Passing the id as the message prints it
        // when the match fails.
        assertTrue(kiran.id, Regex("VE[0-9]{4}RASI").matches(kiran.id))
        assertEquals("Verified", kiran.isVerified)
    }

    @Test
    fun editingAccountDetailsChangesMemberOnServer() {
        app.signIn("Anil Verma")
        app.click("\u270F\uFE0F Edit Account")
        app.onNodeWithText("Occupation").performTextReplacement("Silk Exporter")
        app.click("Save Changes")
        server.waitFor { db -> db.users.any { it.name == "Anil Verma" && it.occupation == "Silk Exporter" } }
    }

    @Test
    fun adminApprovesPendingMember() {
        // Signs in with the phone of a seeded admin, who sees the Approve action.
        openDirectory("9000000001")
        search("Anjali")
        app.onNodeWithText("Anjali Mehta").performClick()
        app.click("Approve")
        server.waitFor { db -> db.users.first { it.name == "Anjali Mehta" }.isVerified == "Verified" }
        // The screen must show the new status after the server has stored it.
        app.waitForText("Verified")
    }
}
