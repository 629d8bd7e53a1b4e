/*
 * Private serializable request body carrying a cause id plus UPI, QR code and bank account
 * details.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not this class's own path, names the type to the serializer.
 */
@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.updateFundingCause.FundingReq")
private data class FundingReq(
    val id: String, val upiId: String, val qrCodeUri: String,
    val bankName: String, val accountNumber: String, val bankIfsc: String, val accountHolder: String
)
