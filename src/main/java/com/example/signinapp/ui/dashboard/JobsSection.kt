package com.example.signinapp.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.signinapp.data.DataRepository
import com.example.signinapp.data.JobOpportunity
import com.example.signinapp.data.UserProfile
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted
import com.example.signinapp.ui.dashboard.ComposableSingletons.DashboardScreenKt as Texts

// Jobs: Approved ones for every member; an Admin sees every job and approves, rejects or deletes.
@Composable
internal fun JobsSection(repository: DataRepository, user: UserProfile?) {
    val jobs by repository.jobs.collectAsState()
    val isAdmin = user?.role == "Admin"
    var query by remember { mutableStateOf("") }
    var showForm by remember { mutableStateOf(false) }
    val shown = jobs.filter { isAdmin || it.status == "Approved" }.filter { job ->
        listOf(job.title, job.company, job.location).any { it.contains(query.trim(), ignoreCase = true) }
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("\uD83D\uDCBC Jobs", color = loomIndigo, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Button(
                onClick = { showForm = true },
                colors = ButtonDefaults.buttonColors(containerColor = loomSaffron),
                content = Texts.postJobButton
            )
        }
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = Texts.jobSearchPlaceholder,
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = loomFieldColors()
        )
        shown.forEach { JobCard(repository, it, isAdmin) }
    }
    if (showForm && user != null) {
        JobForm(onSubmit = { v ->
            repository.addJobOpportunity(v[0], v[1], v[2], v[4], v[3], v[5], v[6], user.id)
            showForm = false
        }, onDismiss = { showForm = false })
    }
}

@Composable
private fun JobCard(repository: DataRepository, job: JobOpportunity, isAdmin: Boolean) {
    var showContact by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.loomCard(),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(job.title, color = loomIndigo, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (job.status != "Approved") {
                Text(job.status, color = loomSaffron, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
            if (isAdmin) {
                IconButton(onClick = { repository.deleteJobOpportunity(job.id) }, content = Texts.deleteJobIcon)
            }
        }
        Text("${job.company} • ${job.location}", color = loomSaffron, fontSize = 12.sp)
        listOf("Qualification" to job.qualification, "Salary" to job.salary, "Posted" to job.postedAt)
            .filter { it.second.isNotBlank() }
            .forEach { (label, value) -> Text("$label: $value", color = loomTextMuted, fontSize = 12.sp) }
        if (job.description.isNotBlank()) Text(job.description, color = loomTextMuted, fontSize = 12.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            if (isAdmin && job.status == "Pending") {
                DecisionButtons(Texts.approveButton, Texts.rejectButton) { repository.verifyJobOpportunity(job.id, it) }
            }
            OutlinedButton(onClick = { showContact = !showContact }, content = Texts.applyContactButton)
        }
        if (showContact) {
            Text("\uD83D\uDCDE ${job.contact}", color = loomIndigo, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// The values, in order: designation, company, location, qualification, salary, description, contact.
@Composable
private fun JobForm(onSubmit: (List<String>) -> Unit, onDismiss: () -> Unit) {
    val fields = remember { List(7) { mutableStateOf("") } }
    var error by remember { mutableStateOf<String?>(null) }
    val labels = listOf(
        Texts.jobDesignationLabel, Texts.companyNameLabel, Texts.jobLocationLabel, Texts.qualificationLabel,
        Texts.salaryLabel, Texts.descriptionLabel, Texts.contactInfoLabel
    )
    val required = listOf(0 to "Job Designation", 1 to "Company Name", 2 to "Job Location", 3 to "Required Qualification", 6 to "Contact Info")
    FormDialog(
        title = Texts.postJobTitle,
        onDismiss = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    val v = fields.map { it.value.trim() }
                    val missing = required.filter { v[it.first].isBlank() }.map { it.second }
                    if (missing.isNotEmpty()) error = "Please fill in: ${missing.joinToString()}" else onSubmit(v)
                },
                colors = ButtonDefaults.buttonColors(containerColor = loomIndigo),
                content = Texts.submitButton
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = Texts.cancelButton) }
    ) {
        labels.forEachIndexed { i, label -> SlotField(label, fields[i]) }
        error?.let { Text(it, color = loomMaroon, fontSize = 12.sp) }
    }
}
