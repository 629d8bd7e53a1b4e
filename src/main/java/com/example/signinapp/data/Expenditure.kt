/*
 * Holds one recorded spend against a funding cause; since it is @Serializable, any property with a
 * default may be absent when decoding and then takes that default.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

@Serializable
data class Expenditure(
    val id: String,
    val causeId: String,
    val description: String,
    val amount: Double,
    val timestamp: String,
    val date: String = "",
    val paymentMode: String = "UPI",
    val checkNumber: String = "",
    val transferId: String = "",
    val receiptImage: String = "",
    val ifsc: String = ""
)
