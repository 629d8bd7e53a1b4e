/*
 * Serializable request body carrying only an announcement's text content.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays fixed even if this class is moved or renamed.
 */
@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.addNotification.AnnounceReq")
data class AnnounceReq(
    val content: String
)
