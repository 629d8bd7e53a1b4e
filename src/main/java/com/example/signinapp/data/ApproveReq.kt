/*
 * Serializable request body that pairs an interest id with an approve-or-reject flag, under a
 * fixed serial name.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.approveInterestPhoneNumber.ApproveReq")
data class ApproveReq(
    val interestId: String,
    val approve: Boolean
)
