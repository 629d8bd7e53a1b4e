/*
 * Serializable request body describing a job posting, where every field is a required, non-null
 * string.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name keeps the type identifier stable even if this class is moved or
 * renamed.
 */
@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.addJobOpportunity.JobOpportunityReq")
data class JobOpportunityReq(
    val title: String,
    val company: String,
    val location: String,
    val salary: String,
    val qualification: String,
    val description: String,
    val contact: String,
    val postedByUserId: String
)
