/*
 * Holds one expenditure as a kotlinx-serializable record; no field has a default or is nullable,
 * so decoding fails if any is missing.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not the class's real name, identifies this type, so moving or renaming
 * the class leaves it unchanged.
 */
@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.addExpenditure.ExpenditureReq")
data class ExpenditureReq(
    val causeId: String,
    val description: String,
    val amount: Double,
    val date: String,
    val paymentMode: String,
    val checkNumber: String,
    val transferId: String,
    val receiptImage: String,
    val ifsc: String
)
