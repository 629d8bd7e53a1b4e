/*
 * Serializable payload holding a single interest id, with an explicit serial name independent of
 * the class's package.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.requestInterestPhoneNumber.RequestReq")
data class RequestReq(
    val interestId: String
)
