/*
 * Holds one funding cause's UPI id and optional QR-code and bank-account details.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from serialized input and still decode.
 */
@Serializable
data class FundingCause(
    val id: String,
    val name: String,
    val upiId: String,
    val qrCodeUri: String = "",
    val bankName: String = "",
    val accountNumber: String = "",
    val bankIfsc: String = "",
    val accountHolder: String = ""
)
