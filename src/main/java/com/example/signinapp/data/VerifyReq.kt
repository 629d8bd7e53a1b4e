/*
 * Serializable request pairing a user ID with an approve flag under a fixed serial name.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.verifyUser.VerifyReq")
data class VerifyReq(
    val userId: String,
    val approve: Boolean
)
