/*
 * Defines an immutable profile record keyed by a required id, with the personal, family and
 * address details all stored as plain strings or ints. Every other field has a default, so a
 * profile can be built from the id alone. It then starts as "Unverified", with role "User",
 * marital status "Married" and zero age and avatar index.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates the encoder and decoder. Input that lacks a field
 * falls back to that field's default. With the default Json settings, values equal to their
 * defaults are left out of the output.
 */
@Serializable
data class UserProfile(
    val id: String,
    val email: String = "",
    val phone: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val gothram: String = "",
    val houseNumber: String = "",
    val street: String = "",
    val village: String = "",
    val mandal: String = "",
    val district: String = "",
    val state: String = "",
    val pinNumber: String = "",
    val name: String = "",
    val address: String = "",
    val age: Int = 0,
    val gender: String = "",
    val occupation: String = "",
    val education: String = "",
    val nativePlace: String = "",
    val subCaste: String = "",
    val familyDetails: String = "",
    val interests: String = "",
    val isVerified: String = "Unverified",
    val role: String = "User",
    val avatarIndex: Int = 0,
    val fatherName: String = "",
    val motherName: String = "",
    val profilePic: String = "",
    val motherParentsSurname: String = "",
    val dob: String = "",
    val aadhaar: String = "",
    val husbandName: String = "",
    val fatherSurname: String = "",
    val maritalStatus: String = "Married"
)
