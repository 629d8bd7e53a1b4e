/*
 * Sends an HTTP DELETE for one job and, on a 200 reply, has the repository resync; any failure is
 * only printed.
 */
package com.example.signinapp.data

import java.net.HttpURLConnection
import java.net.URL

// Delete a job opportunity from the backend
fun deleteJobOpportunity(jobId: String, repository: DefaultDataRepository) {
    try {
        val urlConnection = URL("${serverUrl()}/api/jobs/$jobId").openConnection() as HttpURLConnection
        urlConnection.requestMethod = "DELETE"
        urlConnection.connectTimeout = 2000
        urlConnection.readTimeout = 2000
        // Any other status leaves local data untouched.
        if (urlConnection.responseCode == 200) {
            repository.syncData()
        }
        urlConnection.disconnect()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
