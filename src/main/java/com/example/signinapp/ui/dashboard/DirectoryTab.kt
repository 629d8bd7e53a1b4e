/*
 * Shows the member directory and the two dialogs opened from it. DirectoryTab collects all users,
 * filters them by the dashboard's search text and lists them lazily. Each row gets a callback that
 * sets selectedUser, which opens MemberDetailsDialog; the add button sets showAddMember, which
 * opens AddMemberDialog. A verification decision goes to repository.verifyUser, and a new member
 * goes through submitAddCommunityMember. Each dialog closes by clearing the state that opened it.
 */
package com.example.signinapp.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.signinapp.data.DataRepository
import com.example.signinapp.data.UserProfile
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomLinen
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted
import com.example.signinapp.ui.dashboard.ComposableSingletons.DashboardScreenKt as Texts

// The "Members" / "Directory" tab: the member list, narrowed by the top search field.
@Composable
internal fun DirectoryTab(repository: DataRepository, currentUser: State<UserProfile?>, searchQuery: String) {
    val users by repository.allUsers.collectAsState()
    var selectedUser by remember { mutableStateOf<UserProfile?>(null) }
    var showAddMember by remember { mutableStateOf(false) }
    // Trimmed so stray spaces do not block matches. A blank query keeps every user, because every
    // string contains the empty string.
    val query = searchQuery.trim()
    // Keeps a user when any of name, gothram, village or occupation contains the query, ignoring
    // case; for example "PUR" keeps a user whose village contains "pur".
    val items = users.filter { user ->
        listOf(user.name, user.gothram, user.village, user.occupation).any { it.contains(query, ignoreCase = true) }
    }

    Column(modifier = Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(
            onClick = { showAddMember = true },
            colors = ButtonDefaults.buttonColors(containerColor = loomSaffron),
            content = Texts.addMemberButton
        )
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Rows are keyed by user id, so each row's state follows its user as the filtered list
            // grows or shrinks.
            items(items.size, key = DirectoryTabKeyIndex({ (it as UserProfile).id }, items)) { i ->
                DirectoryTabItem(items, { selectedUser = it }, i)
            }
        }
    }

    // The dialog exists only while selectedUser is set. verifyUser runs before selectedUser is
    // cleared, so the decision is sent for the user shown.
    selectedUser?.let { user ->
        MemberDetailsDialog(user, currentUser.value?.role == "Admin", onVerify = { approve ->
            repository.verifyUser(user.id, approve)
            selectedUser = null
        }, onDismiss = { selectedUser = null })
    }
    if (showAddMember) {
        AddMemberDialog(repository, currentUser) { showAddMember = false }
    }
}

@Composable
private fun MemberDetailsDialog(user: UserProfile, isAdmin: Boolean, onVerify: (Boolean) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = loomLinen,
        title = { Text(user.name, color = loomIndigo) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Only non-blank values are listed, so unset fields leave no empty "label:" line.
                // Address falls back to village when the address is blank.
                listOf(
                    "Member ID" to user.id, "Status" to user.isVerified, "Gender" to user.gender,
                    "Gothram" to user.gothram, "Occupation" to user.occupation, "Phone" to user.phone,
                    "Email" to user.email, "Address" to user.address.ifBlank { user.village },
                    "Father" to user.fatherName, "Mother" to user.motherName, "Date of Birth" to user.dob,
                    "Marital Status" to user.maritalStatus, "Education" to user.education,
                    "Family" to user.familyDetails, "Interests" to user.interests
                ).filter { it.second.isNotBlank() }.forEach { (label, value) ->
                    Text("$label: $value", color = loomTextMuted, fontSize = 13.sp)
                }
                // Approve and reject appear only for an admin, and only while the status is
                // anything other than "Verified"; either choice goes to onVerify.
                if (isAdmin && user.isVerified != "Verified") {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        DecisionButtons(Texts.approveButton, Texts.rejectButton, onVerify)
                    }
                }
            }
        },
        confirmButton = {
            Button(onClick = onDismiss, colors = ButtonDefaults.buttonColors(containerColor = loomIndigo), content = Texts.memberDetailsClose)
        }
    )
}

@Composable
private fun AddMemberDialog(repository: DataRepository, currentUser: State<UserProfile?>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // All 23 form values live in one remembered list so they survive recomposition. The
    // destructuring below names them by position, so the names must stay in the same order as the
    // calls that use them.
    val fields = remember { List(23) { mutableStateOf("") } }
    val (firstName, lastName, phone, email, gothram) = fields
    // List destructuring in Kotlin goes up to five components, so each drop shifts the list to
    // name the next five entries: here indices 5 to 9.
    val (houseNumber, street, village, mandal, district) = fields.drop(5)
    val (state, pinNumber, occupation, fatherName, motherName) = fields.drop(10)
    val (profilePic, motherParentsSurname, dob, aadhaar, gender) = fields.drop(15)
    val (husbandName, fatherSurname, maritalStatus) = fields.drop(20)
    // The pickers report the chosen picture through this lambda, which stores it in profilePic.
    val pickers = rememberPhotoPickers { profilePic.value = it }
    // Recomputed on every recomposition from the two chip selections, so the husband and
    // father's-surname fields appear or vanish as soon as either chip changes.
    val isMarriedFemale = gender.value == "Female" && maritalStatus.value == "Married"

    FormDialog(
        title = Texts.addMemberTitle,
        onDismiss = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    submitAddCommunityMember(
                        repository, isMarriedFemale, context, onDismiss, currentUser, lastName, phone, gothram,
                        houseNumber, street, village, mandal, district, state, pinNumber, firstName, email,
                        occupation, fatherName, motherName, profilePic, motherParentsSurname, dob, aadhaar,
                        gender, husbandName, fatherSurname, maritalStatus
                    )
                },
                colors = ButtonDefaults.buttonColors(containerColor = loomIndigo),
                content = Texts.addMemberConfirm
            )
        },
        dismissButton = {
            Button(onClick = onDismiss, colors = ButtonDefaults.buttonColors(containerColor = loomLinen), content = Texts.addMemberCancel)
        }
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MatrimonyPhotoItem(profilePic.value, modifier = Modifier.size(48.dp))
            Button(onClick = pickers.takePhoto, colors = ButtonDefaults.buttonColors(containerColor = loomIndigo), content = Texts.takePhotoButton)
            Button(onClick = pickers.fromGallery, colors = ButtonDefaults.buttonColors(containerColor = loomSaffron), content = Texts.fromGalleryButton)
        }
        DialogField("First Name", firstName)
        DialogField("Last Name (blank: yours)", lastName)
        ChoiceChips(listOf("Male", "Female"), gender)
        ChoiceChips(listOf("Unmarried", "Married"), maritalStatus)
        // The states behind these fields are not cleared when the condition turns false, so text
        // typed earlier is kept while the fields are hidden.
        if (isMarriedFemale) {
            DialogField("Husband's Name", husbandName)
            DialogField("Father's Surname", fatherSurname)
        }
        DialogField("Father's Name", fatherName)
        DialogField("Mother's Name", motherName)
        DialogField("Mother's Parents' Surname", motherParentsSurname)
        DateField(dob, Texts.memberDobPlaceholder, Texts.memberDobOk, Texts.memberDobCancel)
        DialogField("Aadhaar Number", aadhaar, KeyboardType.Number)
        DialogField("Occupation", occupation)
        DialogField("Phone (blank: yours)", phone, KeyboardType.Phone)
        DialogField("Email", email, KeyboardType.Email)
        DialogField("Gothram (blank: yours)", gothram)
        DialogField("House No (blank: yours)", houseNumber)
        DialogField("Street (blank: yours)", street)
        DialogField("Village (blank: yours)", village)
        DialogField("Mandal (blank: yours)", mandal)
        DialogField("District (blank: yours)", district)
        DialogField("State (blank: yours)", state)
        DialogField("PIN Code (blank: yours)", pinNumber, KeyboardType.Number)
    }
}

/**
 * A chip is selected when its text equals the state, so an empty initial value selects none.
 * Tapping a chip writes its option, and tapping the selected chip again keeps it, so the row
 * cannot go back to empty.
 */
@Composable
internal fun ChoiceChips(options: List<String>, selected: MutableState<String>) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        options.forEach { option ->
            FilterChip(selected = selected.value == option, onClick = { selected.value = option }, label = { Text(option) })
        }
    }
}
