/*
 * Holds one job posting as a serializable value; only id, title and company are required, and
 * every other field has a default.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

/**
 * Input that omits a defaulted field still decodes, so status becomes Pending and the rest become
 * empty strings.
 */
@Serializable
data class JobOpportunity(
    val id: String,
    val title: String,
    val company: String,
    val location: String = "",
    val qualification: String = "",
    val salary: String = "",
    val description: String = "",
    val contact: String = "",
    val status: String = "Pending",
    val postedAt: String = ""
)
