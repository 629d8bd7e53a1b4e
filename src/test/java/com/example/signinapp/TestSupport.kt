/*
 * Test helpers shared by the Robolectric suites. ServerStandIn is a JUnit rule that runs a Node
 * server process for each test and lets tests read or poll its database. The AppRule extensions
 * find nodes by their text, wait up to 15 s for text to appear or vanish, and sign in or out.
 */
package com.example.signinapp

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import com.example.signinapp.data.ServerDb
import java.net.URL
import kotlinx.serialization.json.Json
import org.junit.rules.ExternalResource

/** Starts stubs/server.js on a free port of 127.0.0.1, seeded from stubs/db.json, and points the app at it. */
class ServerStandIn : ExternalResource() {
    private lateinit var process: Process
    lateinit var url: String

    override fun before() {
        // Port "0" is passed as an argument, and stderr is merged into stdout. The first output
        // line is read, blocking until the process prints it.
        process = ProcessBuilder("node", "stubs/server.js", "stubs/db.json", "0").redirectErrorStream(true).start()
        val line = process.inputStream.bufferedReader().readLine() ?: error("server stand-in did not start")
        // The last space-separated word of that line becomes the host:port of the base URL.
        url = "http://" + line.substringAfterLast(" ")
        System.setProperty("signinapp.server", url)
    }

    override fun after() {
        process.destroy()
    }

    /**
     * ignoreUnknownKeys lets the server return fields ServerDb lacks without failing. Every call
     * fetches a fresh snapshot.
     */
    fun db(): ServerDb = Json { ignoreUnknownKeys = true }.decodeFromString(URL("$url/api/db").readText())

    /** Polls the stand-in until [check] holds for its database. */
    fun waitFor(check: (ServerDb) -> Boolean): ServerDb {
        // Polls every 100 ms for up to 10 s. It returns the matching snapshot so callers can
        // inspect it, and throws if time runs out.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            db().let { if (check(it)) return it }
            Thread.sleep(100)
        }
        error("the stand-in never reached the expected state")
    }
}

typealias AppRule = AndroidComposeTestRule<*, *>

/**
 * Both waits use a 15 s timeout; with substring set, a partial text match counts.
 */
fun AppRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(15_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.waitForNoText(text: String, substring: Boolean = false) =
    waitUntil(15_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty() }

/**
 * The scroll is tried but its failure ignored, since nodes outside a scrollable container cannot
 * scroll. The click happens either way.
 */
fun AppRule.click(text: String) = onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

fun AppRule.signOut() {
    click("Sign Out of Account")
    waitForText("Enter Portal")
}

/** Signs in from the Main screen with [login] and PIN 1234 and waits for the Dashboard. */
fun AppRule.signIn(login: String) {
    onNodeWithText("Email / Mobile / Name").performScrollTo()
    // The first two text inputs are login and PIN. Replacing, not appending, clears text left from
    // an earlier sign-in.
    onAllNodes(hasSetTextAction())[0].performTextReplacement(login)
    onAllNodes(hasSetTextAction())[1].performTextReplacement("1234")
    click("Enter Portal")
    // The sign-out button appearing marks that the dashboard was reached.
    waitForText("Sign Out of Account")
}
