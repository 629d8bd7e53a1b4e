/*
 * Serializable payload with three string ids; the explicit serial name keeps the serialized type
 * name fixed even if this class moves.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.sendMatrimonyInterest.InterestReq")
data class InterestReq(
    val fromUserId: String,
    val toUserId: String,
    val profileId: String
)
