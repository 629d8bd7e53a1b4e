/*
 * Robolectric tests of the home feed. They cover what a member sees and what an admin posts or
 * removes. Each admin change must reach ServerStandIn's database and then show back in the UI.
 */
package com.example.signinapp

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @get:Rule(order = 0) val server = ServerStandIn()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls first, because feed inputs may sit below the visible area.
     */
    private fun fill(label: String, text: String) = app.onNodeWithText(label).performScrollTo().performTextInput(text)

    @Test
    fun memberSeesServersBannersAndAnnouncementsWithoutAdminTools() {
        app.signIn("Anil Verma")
        app.waitForText("\u2022 Handloom exhibition at the community hall this Sunday.")
        // With a third banner absent, the member sees the server's banners and nothing beyond the
        // second.
        app.onNodeWithContentDescription("Banner 2").assertExists()
        app.onNodeWithContentDescription("Banner 3").assertDoesNotExist()
        // Neither admin control is shown to a plain member.
        app.onNodeWithText("Post Announcement").assertDoesNotExist()
        app.onNodeWithText("Add Banner").assertDoesNotExist()
    }

    @Test
    fun adminPostsAnnouncementFirstInFeedAndOnServer() {
        app.signIn("9000000001")
        fill("New announcement", "Loom fair on Friday")
        app.click("Post Announcement")
        val announcements = server.waitFor { "Loom fair on Friday" in it.announcements }.announcements
        // A new announcement goes to the front of the server's list. No automatic "logged in"
        // notice must be stored.
        assertEquals("Loom fair on Friday", announcements.first())
        assertTrue(announcements.none { "logged in" in it })
        app.waitForText("\u2022 Loom fair on Friday")
        // Reads each node's top edge in root coordinates; a smaller y is higher on screen.
        val top = { text: String -> app.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y }
        assertTrue(top("\u2022 Loom fair on Friday") < top("\u2022 Welcome to the Jandra Bandhuvu Community Directory!"))
    }

    @Test
    fun adminAddsThenRemovesBanner() {
        val url = "https://example.com/fair.png"
        app.signIn("9000000001")
        fill("Banner picture address", url)
        app.click("Add Banner")
        server.waitFor { url in it.banners }
        // Once the server holds the address, the UI must render a third banner.
        app.waitUntil(10_000) { app.onAllNodes(hasContentDescription("Banner 3")).fetchSemanticsNodes().isNotEmpty() }
        // The remove button is found by its label; the banner must then vanish from the UI and
        // from the server.
        app.click("\u2715 Remove banner 3")
        app.waitUntil(10_000) { app.onAllNodes(hasContentDescription("Banner 3")).fetchSemanticsNodes().isEmpty() }
        server.waitFor { url !in it.banners }
    }
}
