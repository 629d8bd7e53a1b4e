/*
 * Builds a new community member from the add-member form and saves it through the repository. Each
 * text field is read from its Compose state and trimmed. When left blank, surname, phone, gothram,
 * house number, street, village, mandal, district, state and PIN take the signed-in user's values
 * instead. Husband name and father's surname are sent only for a married female, and as empty
 * strings otherwise. After the repository call it shows a short success toast and then calls
 * onDismiss.
 */
package com.example.signinapp.ui.dashboard

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.example.signinapp.data.DataRepository
import com.example.signinapp.data.UserProfile

/**
 * Only reads the states' values and never writes them, so the form keeps its contents as typed
 * after submit.
 */
internal fun submitAddCommunityMember(
    dataRepository: DataRepository,
    isMarriedFemale: Boolean,
    context: Context,
    onDismiss: () -> Unit,
    currentUser: State<UserProfile?>,
    lastName: MutableState<String>,
    phone: MutableState<String>,
    gothram: MutableState<String>,
    houseNumber: MutableState<String>,
    street: MutableState<String>,
    village: MutableState<String>,
    mandal: MutableState<String>,
    district: MutableState<String>,
    state: MutableState<String>,
    pinNumber: MutableState<String>,
    firstName: MutableState<String>,
    email: MutableState<String>,
    occupation: MutableState<String>,
    fatherName: MutableState<String>,
    motherName: MutableState<String>,
    profilePicBase64: MutableState<String>,
    motherParentsSurname: MutableState<String>,
    dob: MutableState<String>,
    aadhaar: MutableState<String>,
    gender: MutableState<String>,
    husbandName: MutableState<String>,
    fatherSurname: MutableState<String>,
    maritalStatus: MutableState<String>
) {
    // This snapshot of the profile shadows the parameter; when it is null, every blank fallback
    // field becomes an empty string.
    val currentUser = currentUser.value

    // Blank shared fields fall back to the signed-in user's own details
    val finalLastName = lastName.value.trim().ifBlank { currentUser?.lastName ?: "" }
    // For example, a phone typed as "  " trims to empty and takes the user's phone, while " 12345
    // " is kept as "12345".
    val finalPhone = phone.value.trim().ifBlank { currentUser?.phone ?: "" }
    val finalGothram = gothram.value.trim().ifBlank { currentUser?.gothram ?: "" }
    val finalHouseNumber = houseNumber.value.trim().ifBlank { currentUser?.houseNumber ?: "" }
    val finalStreet = street.value.trim().ifBlank { currentUser?.street ?: "" }
    val finalVillage = village.value.trim().ifBlank { currentUser?.village ?: "" }
    val finalMandal = mandal.value.trim().ifBlank { currentUser?.mandal ?: "" }
    val finalDistrict = district.value.trim().ifBlank { currentUser?.district ?: "" }
    val finalState = state.value.trim().ifBlank { currentUser?.state ?: "" }
    val finalPinNumber = pinNumber.value.trim().ifBlank { currentUser?.pinNumber ?: "" }

    // First name, email and the other personal fields are trimmed but get no fallback; the profile
    // picture, gender and marital status go through untrimmed.
    dataRepository.addCommunityMember(
        firstName = firstName.value.trim(),
        lastName = finalLastName,
        phone = finalPhone,
        email = email.value.trim(),
        gothram = finalGothram,
        houseNumber = finalHouseNumber,
        street = finalStreet,
        village = finalVillage,
        mandal = finalMandal,
        district = finalDistrict,
        state = finalState,
        pinNumber = finalPinNumber,
        occupation = occupation.value.trim(),
        fatherName = fatherName.value.trim(),
        motherName = motherName.value.trim(),
        profilePic = profilePicBase64.value,
        motherParentsSurname = motherParentsSurname.value.trim(),
        dob = dob.value.trim(),
        aadhaar = aadhaar.value.trim(),
        gender = gender.value,
        husbandName = if (isMarriedFemale) husbandName.value.trim() else "",
        fatherSurname = if (isMarriedFemale) fatherSurname.value.trim() else "",
        maritalStatus = maritalStatus.value
    )
    Toast.makeText(context, "Member added successfully!", Toast.LENGTH_SHORT).show()
    onDismiss()
}
