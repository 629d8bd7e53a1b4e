/*
 * End-to-end Robolectric tests. They start MainActivity against the ServerStandIn database and
 * drive it by visible text, through the helpers in TestSupport. Each test signs in, acts, then
 * checks the screen, the server's database, or both. The last two tests skip the UI and use
 * MainScreenViewModel and DefaultDataRepository directly against the same server.
 */
package com.example.signinapp

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.signinapp.data.DefaultDataRepository
import com.example.signinapp.ui.main.MainScreenUiState
import com.example.signinapp.ui.main.MainScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Rule order 0 runs ServerStandIn.before first, so the server address property is set before
     * the order-1 rule launches the activity.
     */
    @get:Rule(order = 0) val server = ServerStandIn()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnMainScreen() {
        app.onNodeWithText("Jandra Samajam").assertExists()
        app.onNodeWithText("Enter Portal").assertExists()
    }

    @Test
    fun signInByPhoneReachesDashboardAsSeededMember() {
        // A phone number works as a login; it resolves to the seeded member with that number,
        // whose name must appear.
        app.signIn("9876543210")
        app.waitForText("Anil Verma", substring = true)
    }

    @Test
    fun blankNameAndShortPinShowErrorsAndStay() {
        // Submitting with an empty field shows the empty-login error before any PIN check.
        app.click("Enter Portal")
        app.onNodeWithText("Email, Phone or Name cannot be empty").assertExists()
        app.onNodeWithText("Enter email, mobile or name").performTextInput("Anil Verma")
        app.onNodeWithText("Enter your pin").performTextInput("12")
        app.click("Enter Portal")
        app.onNodeWithText("Enter your 4+ digit secure pin").assertExists()
        // Moving the Compose clock 3 s ahead shows that no delayed navigation follows the errors:
        // the dashboard's sign-out button never appears.
        app.mainClock.advanceTimeBy(3_000)
        assertTrue(app.onAllNodesWithText("Sign Out of Account").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun temporaryAccountStaysSignedInAfterServersAnswer() {
        // The save message must come and go. The header must then still show this login as an
        // unverified user, so the server's answer did not drop the session.
        app.signIn("Meena")
        app.click("\u270F\uFE0F Edit Account")
        app.click("Save Changes")
        app.waitForNoText("\u2022 Your profile details have been updated.")
        app.onNodeWithText("Meena \u2022 User \u2022 Unverified").assertExists()
    }

    @Test
    fun signOutReturnsToMain() {
        app.signIn("Anil Verma")
        app.click("Sign Out of Account")
        app.waitForText("Enter Portal")
    }

    @Test
    fun viewModelGivesMemberNames() {
        val viewModel = MainScreenViewModel(DefaultDataRepository())
        val names = server.db().users.map { it.name }
        // A collector is kept on uiState while the test waits. The loop below idles the main
        // looper and sleeps 100 ms, up to 100 times (about 10 s), until Success arrives.
        val subscriber = CoroutineScope(Dispatchers.Main).launch { viewModel.uiState.collect {} }
        repeat(100) { if (viewModel.uiState.value !is MainScreenUiState.Success) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        // The names must match the server's users in the same order.
        assertEquals(MainScreenUiState.Success(names), viewModel.uiState.value)
        subscriber.cancel()
    }

    @Test
    fun writeReachesServerAndItsAnswerReplacesLocalLists(): Unit = runBlocking {
        val repository = DefaultDataRepository()
        // Blocks until the repository has loaded the server's users, so the seeded member can be
        // looked up.
        withTimeout(10_000) { repository.allUsers.first { users -> users.any { it.name == "Anil Verma" } } }
        val anil = repository.allUsers.value.first { it.name == "Anil Verma" }
        repository.updateProfile(anil.copy(occupation = "Silk Exporter"))
        // Polls the server's database until the changed occupation is stored for that same id.
        server.waitFor { db -> db.users.any { it.id == anil.id && it.occupation == "Silk Exporter" } }
        // The server's answer replaces the local announcements: the seeded ones come back.
        withTimeout(10_000) { repository.notifications.first { "Handloom exhibition at the community hall this Sunday." in it } }
    }
}
