/*
 * Private serializable request body stating whether the interest with the given id is shared.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.shareMatrimonyProfile.ShareReq")
private data class ShareReq(val interestId: String, val share: Boolean)
