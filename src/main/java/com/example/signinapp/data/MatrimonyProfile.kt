/*
 * Holds one matrimony profile as an immutable, serializable record covering the person, their
 * family, partner requirements and per-section visibility, linked to its creator through
 * createdByUserId.
 */
package com.example.signinapp.data

import kotlinx.serialization.Serializable

/**
 * The first nineteen properties have no default, so decoding fails if any is absent, while the
 * rest take their defaults. Visibility fields start as "Public" and isVerified as "Pending".
 * These, like dob and annualIncome, are plain strings with no enforced format or set of values.
 */
@Serializable
data class MatrimonyProfile(
    val id: String,
    val name: String,
    val gender: String,
    val relation: String,
    val fatherName: String,
    val motherName: String,
    val fatherSurname: String,
    val motherSurname: String,
    val fatherGothram: String,
    val motherGothram: String,
    val dob: String,
    val fatherOccupation: String,
    val motherOccupation: String,
    val selfOccupation: String,
    val annualIncome: String,
    val siblingsMaleCount: Int,
    val siblingsFemaleCount: Int,
    val siblingsMaritalStatus: String,
    val createdByUserId: String,
    val avatarIndex: Int = 0,
    val photos: List<String> = emptyList(),
    val personalInterests: String = "",
    val reqLocation: String = "",
    val reqEducation: String = "",
    val reqHeight: String = "",
    val reqAnnualIncome: String = "",
    val reqComplexion: String = "",
    val reqDefineMatch: String = "",
    val dobVisibility: String = "Public",
    val occupationVisibility: String = "Public",
    val incomeVisibility: String = "Public",
    val parentsVisibility: String = "Public",
    val gothramVisibility: String = "Public",
    val siblingsVisibility: String = "Public",
    val interestsVisibility: String = "Public",
    val isVerified: String = "Pending"
)
