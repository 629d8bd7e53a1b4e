/*
 * Groups every server-side collection into one kotlinx.serialization snapshot, so the whole
 * dataset can be encoded or decoded as a single value.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so decoding input that omits a collection gives an empty list
 * instead of a missing-field error.
 */
@Serializable
data class ServerDb(
    val users: List<UserProfile> = emptyList(),
    val matrimony: List<MatrimonyProfile> = emptyList(),
    val announcements: List<String> = emptyList(),
    val banners: List<String> = emptyList(),
    val fundingCauses: List<FundingCause> = emptyList(),
    val donations: List<Donation> = emptyList(),
    val expenditures: List<Expenditure> = emptyList(),
    val jobs: List<JobOpportunity> = emptyList(),
    val matrimonyInterests: List<MatrimonyInterest> = emptyList()
)
