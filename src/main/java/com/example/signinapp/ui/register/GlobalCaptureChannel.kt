package com.example.signinapp.ui.register

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Carries the last camera capture (a base64 photo string) to whoever shows it; the taker clears it.
object GlobalCaptureChannel {
    /**
     * Null means no capture is waiting. StateFlow skips equal values, so publishing the same
     * string twice notifies only once.
     */
    private val _latestToken = MutableStateFlow<String?>(null)
    val latestToken: StateFlow<String?> = _latestToken.asStateFlow()

    fun publish(photo: String) {
        _latestToken.value = photo
    }

    fun clear() {
        _latestToken.value = null
    }
}
