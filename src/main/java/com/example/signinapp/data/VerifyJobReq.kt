/*
 * Serializable request pairing a job ID with an approve flag under a fixed serial name.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.verifyJobOpportunity.VerifyJobReq")
data class VerifyJobReq(
    val jobId: String,
    val approve: Boolean
)
