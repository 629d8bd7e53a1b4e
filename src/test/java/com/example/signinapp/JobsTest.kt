/*
 * Robolectric tests of the jobs board. They cover posting by a member, admin approval or deletion,
 * and search. The board's state is read from ServerStandIn's database and from what each login
 * sees after signing out and in again.
 */
package com.example.signinapp

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    @get:Rule(order = 0) val server = ServerStandIn()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    private fun postJob(designation: String) {
        app.click("Post a Job")
        listOf(
            "Job Designation *" to designation, "Company Name *" to "Konduru Looms", "Job Location *" to "Guntur",
            "Required Qualification *" to "Loom repair", "Contact Info (Phone/Email) *" to "9876543210"
        ).filter { it.second.isNotEmpty() }
            .forEach { (label, text) -> app.onNodeWithText(label).performScrollTo().performTextInput(text) }
        app.click("Submit")
    }

    private fun switchTo(login: String) {
        app.signOut()
        app.signIn(login)
    }

    @Test
    fun membersJobWaitsForAdminApprovalThenShowsToEveryone() {
        app.signIn("Anil Verma")
        postJob("Loom Mechanic")
        // A member's post is stored as Pending, not Approved.
        server.waitFor { db -> db.jobs.any { it.title == "Loom Mechanic" && it.status == "Pending" } }
        switchTo("9000000011")
        // A pending job is hidden from other members. The admin, signed in next, sees it with an
        // Approve button.
        app.onNodeWithText("Loom Mechanic").assertDoesNotExist()
        switchTo("9000000001")
        app.onNodeWithText("Loom Mechanic").assertExists()
        app.click("Approve")
        server.waitFor { db -> db.jobs.any { it.title == "Loom Mechanic" && it.status == "Approved" } }
        switchTo("9000000011")
        // After approval the same other member sees the job.
        app.waitForText("Loom Mechanic")
    }

    @Test
    fun searchByLocationNarrowsJobs() {
        app.signIn("Anil Verma")
        app.onNodeWithText("Search by designation, company, location...").performScrollTo().performTextInput("ahmedabad")
        app.waitForNoText("Master Handloom Weaver")
        app.onNodeWithText("Textile Design Intern").assertExists()
    }

    @Test
    fun adminDeletesJobOnServer() {
        app.signIn("9000000001")
        // The first delete button belongs to the seeded job "job_1".
        app.onAllNodesWithText("\uD83D\uDDD1\uFE0F")[0].performScrollTo().performClick()
        server.waitFor { db -> db.jobs.none { it.id == "job_1" } }
        app.waitForNoText("Master Handloom Weaver")
    }

    @Test
    fun blankDesignationPostsNothing() {
        app.signIn("Anil Verma")
        postJob("")
        app.waitForText("Please fill in: Job Designation")
        // The validation error leaves the server's list at its two seeded jobs.
        assertEquals(2, server.db().jobs.size)
    }
}
