/*
 * Describes one donation as an immutable record that kotlinx.serialization can encode and decode.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

/**
 * Decoding needs the first five fields, while absent payment fields take the defaults shown.
 */
@Serializable
data class Donation(
    val id: String,
    val donorName: String,
    val amount: Double,
    val causeId: String,
    val timestamp: String,
    val paymentMode: String = "UPI",
    val transactionRef: String = "",
    val bankName: String = "",
    val date: String = "",
    val ifsc: String = ""
)
