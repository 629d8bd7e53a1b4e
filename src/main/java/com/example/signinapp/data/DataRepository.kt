/*
 * Defines the data layer the dashboard works against. Every list lives in a StateFlow that screens
 * collect. Changes go through command methods that return nothing, so their results reach the UI
 * only as new values on those flows. signIn and register are the two that answer directly, with a
 * Boolean and the new UserProfile.
 */
package com.example.signinapp.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface DataRepository {
    /**
     * The dashboard treats a null value as a non-admin. It compares role with "Admin" to unlock
     * verification and funding tools.
     */
    val currentUser: StateFlow<UserProfile?>
    val allUsers: StateFlow<List<UserProfile>>
    val matrimonyProfiles: StateFlow<List<MatrimonyProfile>>
    val notifications: StateFlow<List<String>>
    val carouselImages: StateFlow<List<String>>
    val fundingCauses: StateFlow<List<FundingCause>>
    val donations: StateFlow<List<Donation>>
    val expenditures: StateFlow<List<Expenditure>>
    val jobs: StateFlow<List<JobOpportunity>>
    val matrimonyInterests: StateFlow<List<MatrimonyInterest>>

    /**
     * The default body returns the same allUsers StateFlow as a plain Flow, so an implementation
     * need not override it.
     */
    fun getAllUsers(): Flow<List<UserProfile>> = allUsers
    fun syncData()
    fun signIn(emailOrPhone: String, isAdmin: Boolean): Boolean
    /**
     * Every field is a separate String taken by position, so swapping two arguments at a call site
     * compiles and silently stores values in the wrong fields.
     */
    fun register(
        firstName: String, lastName: String, phone: String, email: String, gothram: String,
        houseNumber: String, street: String, village: String, mandal: String, district: String,
        state: String, pinNumber: String, fatherName: String, motherName: String, profilePic: String,
        motherParentsSurname: String, dob: String, aadhaar: String, occupation: String, gender: String,
        husbandName: String, fatherSurname: String, maritalStatus: String
    ): UserProfile
    fun updateProfile(profile: UserProfile)
    /**
     * Same fields as register, but occupation comes right after pinNumber here, so an argument
     * list copied from register would not line up.
     */
    fun addCommunityMember(
        firstName: String, lastName: String, phone: String, email: String, gothram: String,
        houseNumber: String, street: String, village: String, mandal: String, district: String,
        state: String, pinNumber: String, occupation: String, fatherName: String, motherName: String,
        profilePic: String, motherParentsSurname: String, dob: String, aadhaar: String, gender: String,
        husbandName: String, fatherSurname: String, maritalStatus: String
    )
    fun verifyUser(userId: String, approve: Boolean)
    fun registerMatrimonyProfile(profile: MatrimonyProfile)
    fun sendMatrimonyInterest(fromUserId: String, toUserId: String, profileId: String)
    fun requestInterestPhoneNumber(interestId: String)
    fun approveInterestPhoneNumber(interestId: String, approve: Boolean)
    fun shareMatrimonyProfile(interestId: String, share: Boolean)
    // announce: also post it as an announcement for every member; personal messages stay on this device
    fun addNotification(message: String, announce: Boolean = true)
    fun logout()
    fun addCarouselImage(url: String)
    fun removeCarouselImage(url: String)
    /**
     * Replaces all six payment fields of one cause at once; the cause edit dialog passes them in
     * exactly this order.
     */
    fun updateFundingCause(causeId: String, upiId: String, qrCodeUri: String, bankName: String, accountNumber: String, bankIfsc: String, accountHolder: String)
    fun addDonation(donorName: String, amount: Double, causeId: String, paymentMode: String, transactionRef: String, bankName: String, date: String, ifsc: String)
    fun addExpenditure(causeId: String, description: String, amount: Double, date: String, paymentMode: String, checkNumber: String, transferId: String, receiptImage: String, ifsc: String)
    fun addJobOpportunity(title: String, company: String, location: String, salary: String, qualification: String, description: String, contact: String, postedByUserId: String)
    fun verifyJobOpportunity(jobId: String, approve: Boolean)
    fun deleteJobOpportunity(jobId: String)
}
