/*
 * Posts a JSON body to an API endpoint and, on a 200 reply, decodes the reply as a whole server
 * database and replaces each of the repository's lists with it. Any other status changes nothing.
 * Connection and decoding errors are caught and printed, so callers get no failure signal.
 */
package com.example.signinapp.data

import java.net.HttpURLConnection
import java.net.URL

// The server's address: the system property signinapp.server, else the fixed address
internal fun serverUrl(): String = System.getProperty("signinapp.server", "http://10.219.151.91:3000")

// Post data to server and sync
fun postToServer(endpoint: String, repository: DefaultDataRepository, requestBodyJson: String) {
    try {
        val urlConnection = URL("${serverUrl()}/api/$endpoint").openConnection() as HttpURLConnection
        urlConnection.requestMethod = "POST"
        urlConnection.connectTimeout = 2000
        urlConnection.readTimeout = 2000
        urlConnection.doOutput = true
        urlConnection.setRequestProperty("Content-Type", "application/json")

        // The body is written as UTF-8, and the stream is closed before the response code is
        // requested.
        urlConnection.outputStream.use { stream ->
            stream.write(requestBodyJson.toByteArray(Charsets.UTF_8))
        }
        
        if (urlConnection.responseCode == 200) {
            val responseText = urlConnection.inputStream.bufferedReader().use { it.readText() }
            val serverDb = repository.json.decodeFromString<ServerDb>(responseText)
            
            repository._allUsers.value = serverDb.users
            repository._matrimonyProfiles.value = serverDb.matrimony
            repository._notifications.value = serverDb.announcements
            repository._carouselImages.value = serverDb.banners
            repository._fundingCauses.value = serverDb.fundingCauses
            repository._donations.value = serverDb.donations
            repository._expenditures.value = serverDb.expenditures
            repository._jobs.value = serverDb.jobs
            repository._matrimonyInterests.value = serverDb.matrimonyInterests
            
            // This runs only when a user is signed in. That user is matched by id, then by
            // non-empty phone, then by non-empty email, and is kept as-is if nothing matches.
            // Because of the non-empty checks, blank contact fields never match another user.
            repository._currentUser.value?.id?.let { uid ->
                repository._currentUser.value = serverDb.users.find { it.id == uid }
                    ?: serverDb.users.find { it.phone.isNotEmpty() && it.phone == repository._currentUser.value?.phone }
                    ?: serverDb.users.find { it.email.isNotEmpty() && it.email == repository._currentUser.value?.email }
                    ?: repository._currentUser.value
            }
        }
        urlConnection.disconnect()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
