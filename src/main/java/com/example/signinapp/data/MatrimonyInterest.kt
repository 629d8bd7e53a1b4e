/*
 * Serializable record linking two user ids and a profile id, with three boolean flags defaulting
 * to false.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out of the encoded input and then take those defaults.
 */
@Serializable
data class MatrimonyInterest(
    val id: String,
    val fromUserId: String,
    val toUserId: String,
    val profileId: String,
    val phoneRequested: Boolean = false,
    val phoneApproved: Boolean = false,
    val profileShared: Boolean = false,
    val timestamp: String = ""
)
