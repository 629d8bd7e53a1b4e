/*
 * Serializable request body holding one donation's donor, amount, cause, payment and bank fields.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amount is a Double and date is a plain String, so serialization checks no range or date format.
 */
@Serializable @SerialName("com.example.signinapp.data.DefaultDataRepository.addDonation.DonationReq") data class DonationReq(
        val donorName: String, val amount: Double, val causeId: String,
        val paymentMode: String, val transactionRef: String, val bankName: String,
        val date: String, val ifsc: String
    )
