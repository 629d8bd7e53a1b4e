/*
 * Runs a three-step sign-up flow whose position is held in one remembered counter: step 1 takes a
 * mobile number or email and simulates sending a code, step 2 checks the typed code, and any later
 * value shows the full profile form. The top-level helpers take the screen's MutableState objects
 * rather than values, so their writes (loading flag, errors, step, prefilled phone or email)
 * trigger recomposition of RegisterScreen. A selfie reaches profilePic either directly from the
 * photo-picker callback or through GlobalCaptureChannel, whose latest token is collected and
 * consumed by a LaunchedEffect. On submit the form is validated locally, then, after a delay, the
 * trimmed values are handed to DataRepository.register and the user is sent to Dashboard.
 */
package com.example.signinapp.ui.register

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavKey
import com.example.signinapp.Dashboard
import com.example.signinapp.data.DataRepository
import com.example.signinapp.theme.loomGold
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomIvory
import com.example.signinapp.theme.loomLinen
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted
import com.example.signinapp.theme.typography
import com.example.signinapp.ui.dashboard.MatrimonyPhotoItem
import com.example.signinapp.ui.dashboard.loomFieldColors
import com.example.signinapp.ui.dashboard.rememberPhotoPickers
import com.example.signinapp.ui.main.LoomGridBackground
import com.example.signinapp.ui.main.ThreadDivider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The when block in RegisterScreen branches on 1 and 2 only, so any other value read here shows
 * the profile form.
 */
private fun getCurrentStep(state: MutableState<Int>): Int {
    return state.value
}

// Helper functions to set state
private fun setCurrentStep(state: MutableState<Int>, value: Int) {
    state.value = value
}

// Helper functions for other state types
private fun getContact(state: MutableState<String>) = state.value
private fun getOtpInput(state: MutableState<String>) = state.value

/**
 * The same loadingState object backs all three buttons, because the profile button reads it
 * through the isLoading delegate.
 */
private fun isLoading(state: MutableState<Boolean>) = state.value
private fun setLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setSendOtpError(state: MutableState<String?>, value: String?) { state.value = value }
private fun setVerifyOtpError(state: MutableState<String?>, value: String?) { state.value = value }
/**
 * These write into the very state objects the step-3 Email and Phone fields delegate to, so the
 * verified contact appears prefilled there.
 */
private fun setEmail(state: MutableState<String>, value: String) { state.value = value }
private fun setPhone(state: MutableState<String>, value: String) { state.value = value }

// Handle send OTP
private fun handleSendOtp(
    scope: kotlinx.coroutines.CoroutineScope,
    contact: MutableState<String>,
    sendError: MutableState<String?>,
    context: Context,
    isLoading: MutableState<Boolean>,
    currentStep: MutableState<Int>
) {
    // isBlank also rejects whitespace-only input; the contact is otherwise passed on untrimmed.
    if (getContact(contact).isBlank()) {
        setSendOtpError(sendError, "Please enter mobile number or email")
        return
    }
    // Cleared before the coroutine starts so an earlier error vanishes as soon as a non-blank
    // contact is submitted.
    setSendOtpError(sendError, null)

    // No request is made: the coroutine only waits one second with the loading flag set, which
    // disables the button through RegisterButton, then shows the code and moves to step 2.
    scope.launch {
        setLoading(isLoading, true)
        delay(1000L)
        setLoading(isLoading, false)
        Toast.makeText(context, "OTP Sent: Code is 4321", Toast.LENGTH_LONG).show()
        setCurrentStep(currentStep, 2)
    }
}

// Handle verify OTP
private fun handleVerifyOtp(
    scope: kotlinx.coroutines.CoroutineScope,
    otpInput: MutableState<String>,
    verifyError: MutableState<String?>,
    contact: MutableState<String>,
    email: MutableState<String>,
    phone: MutableState<String>,
    isLoading: MutableState<Boolean>,
    currentStep: MutableState<Int>
) {
    // Exact string comparison with no trimming, so "4321 " or " 4321" is rejected.
    if (getOtpInput(otpInput) != "4321") {
        setVerifyOtpError(verifyError, "Invalid OTP code. Use 4321 for demo")
        return
    }
    // Clearing here means a corrected code removes the message shown for an earlier wrong attempt.
    setVerifyOtpError(verifyError, null)

    if (getContact(contact).contains("@")) setEmail(email, getContact(contact))
    else setPhone(phone, getContact(contact))

    // Waits 800 ms with the shared loading flag set before showing the profile form as step 3.
    scope.launch {
        setLoading(isLoading, true)
        delay(800L)
        setLoading(isLoading, false)
        setCurrentStep(currentStep, 3)
    }
}


/**
 * Every field lives in remember state, kept across recompositions only while this composable stays
 * in composition; the local handleSubmitProfile closes over these delegates and so reads their
 * values at tap time.
 */
@Composable
fun RegisterScreen(
    repository: DataRepository,
    onItemClick: (NavKey) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    var firstName by remember { mutableStateOf("") }
    var lastName by remember { mutableStateOf("") }
    var gender by remember { mutableStateOf("") }

    var gothram by remember { mutableStateOf("") }
    var maritalStatus by remember { mutableStateOf("") }

    // 🔹 Conditional fields for Married Female
    var husbandName by remember { mutableStateOf("") }
    // Both husband fields are shown and required only for a married female; otherwise they are
    // sent as empty strings even if text was typed before the choice changed.
    var fatherSurname by remember { mutableStateOf("") }

    // 🔹 Phone + Email
    val phoneState = remember { mutableStateOf("") }
    // phoneState is kept as its own object so handleVerifyOtp can write to it, while phoneInput
    // reads and writes the same state for the form field.
    var phoneInput by phoneState
    val emailState = remember { mutableStateOf("") }
    var emailInput by emailState

    // 🔹 Address fields
    var houseNumber by remember { mutableStateOf("") }
    var street by remember { mutableStateOf("") }
    var village by remember { mutableStateOf("") }
    var mandal by remember { mutableStateOf("") }
    var district by remember { mutableStateOf("") }
    var stateText by remember { mutableStateOf("") }
    // pinNumber is not part of the mandatory check, so an empty PIN is accepted.
    var pinNumber by remember { mutableStateOf("") }

    // 🔹 Father / Mother
    var fatherName by remember { mutableStateOf("") }
    var motherName by remember { mutableStateOf("") }
    // Optional as well: motherParentsSurname is not in the mandatory check.
    var motherParentsSurname by remember { mutableStateOf("") }

    // 🔹 Personal Details
    var dob by remember { mutableStateOf("") }
    var aadhaar by remember { mutableStateOf("") }
    var occupation by remember { mutableStateOf("") }

    // 🔹 Profile picture (selfie upload)
    var profilePic by remember {
        // Holds whatever string the picker callback or capture channel supplies; an empty value
        // means no selfie and blocks submission.
        mutableStateOf("")
    }

    val loadingState = remember { mutableStateOf(false) }
    var isLoading by loadingState
    var errorMsg by remember { mutableStateOf<String?>(null) }
    var showSelfieDialog by remember { mutableStateOf(false) }
    // Only changes the label beside the photo; validation looks at profilePic itself.
    var useCustomSelfie by remember { mutableStateOf(false) }
    // Collecting as state makes a newly published token recompose this screen and restart the
    // LaunchedEffect keyed on it.
    val latestCaptureToken = GlobalCaptureChannel.latestToken.collectAsState()
    val currentStep = remember { mutableStateOf(1) }
    val contact = remember { mutableStateOf("") }
    val otpInput = remember { mutableStateOf("") }
    val sendError = remember { mutableStateOf<String?>(null) }
    val verifyError = remember { mutableStateOf<String?>(null) }
    // onCapture hands camera results to GlobalCaptureChannel.publish, to be picked up by the
    // effect below, while the trailing callback writes the picked value straight into profilePic.
    val pickers = rememberPhotoPickers(onCapture = GlobalCaptureChannel::publish) {
        profilePic = it
        useCustomSelfie = true
    }
    // A new camera capture becomes this registration's selfie, and is taken off the channel
    LaunchedEffect(latestCaptureToken.value) {
        // A null token is ignored; a non-null one is copied into profilePic before clear() is
        // called on the channel.
        latestCaptureToken.value?.let {
            profilePic = it
            useCustomSelfie = true
            GlobalCaptureChannel.clear()
        }
    }

    fun handleSubmitProfile() {
        // Exact, case-sensitive comparison against the strings offered by the two ChoiceRows.
        val isMarriedFemale = gender == "Female" && maritalStatus == "Married"

        // Married women must also give husband name and father's surname
        val mandatoryOk =
            firstName.isNotBlank() &&
                    lastName.isNotBlank() &&
                    gothram.isNotBlank() &&
                    phoneInput.isNotBlank() &&

                    houseNumber.isNotBlank() &&
                    street.isNotBlank() &&
                    village.isNotBlank() &&
                    mandal.isNotBlank() &&
                    district.isNotBlank() &&
                    stateText.isNotBlank() &&

                    fatherName.isNotBlank() &&
                    motherName.isNotBlank() &&

                    occupation.isNotBlank() &&
                    dob.isNotBlank() &&
                    aadhaar.isNotBlank() &&
                    profilePic.isNotBlank() &&
                    (!isMarriedFemale || (husbandName.isNotBlank() && fatherSurname.isNotBlank()))

        // gender and maritalStatus are not part of this check; when either is empty the
        // married-female clause simply passes.
        if (!mandatoryOk) {
            errorMsg = "All fields marked with * are mandatory (including selfie upload)"
            Toast.makeText(
                context,
                "Please fill in all mandatory (*) fields and upload a selfie",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // The trimmed value must be 12 characters, all digits: "123456789012" passes, while "1234
        // 5678 9012" (14 characters) fails. Char.isDigit also accepts non-ASCII Unicode digits.
        if (aadhaar.trim().length != 12 || !aadhaar.trim().all { it.isDigit() }) {
            errorMsg = "Aadhaar number must be exactly 12 digits"
            Toast.makeText(
                context,
                "Please enter a valid 12-digit Aadhaar number",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Reached only when both checks pass, so any earlier message is removed before saving.
        errorMsg = null

        // The loading flag is cleared after the 1200 ms wait but before register is called, so the
        // button is enabled again while registration runs.
        coroutineScope.launch {
            isLoading = true
            delay(1200)
            isLoading = false

            // Text values are trimmed, except profilePic, gender and maritalStatus, which are
            // passed exactly as held.
            repository.register(
                firstName = firstName.trim(),
                lastName = lastName.trim(),
                phone = phoneInput.trim(),
                email = emailInput.trim(),
                gothram = gothram.trim(),
                houseNumber = houseNumber.trim(),
                street = street.trim(),
                village = village.trim(),
                mandal = mandal.trim(),
                district = district.trim(),
                state = stateText.trim(),
                pinNumber = pinNumber.trim(),
                fatherName = fatherName.trim(),
                motherName = motherName.trim(),
                profilePic = profilePic,
                motherParentsSurname = motherParentsSurname.trim(),
                dob = dob.trim(),
                aadhaar = aadhaar.trim(),
                occupation = occupation.trim(),
                gender = gender,
                husbandName = if (isMarriedFemale) husbandName.trim() else "",
                fatherSurname = if (isMarriedFemale) fatherSurname.trim() else "",
                maritalStatus = maritalStatus
            )

            Toast.makeText(context, "Registration Complete!", Toast.LENGTH_SHORT).show()
            // Navigation to Dashboard happens only after register returns, from inside the same
            // coroutine.
            onItemClick(Dashboard)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(loomIvory)
    ) {
        LoomGridBackground()
        // verticalScroll comes before safeDrawingPadding, so the inset padding is applied inside
        // the scrolled content rather than around the scroll area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .safeDrawingPadding()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            TextButton(onClick = onBackClick) {
                Text("\u2190 Back", color = loomIndigo, fontWeight = FontWeight.Bold)
            }
            Text(
                text = "Join the Community",
                style = typography.headlineMedium.copy(color = loomIndigo, fontWeight = FontWeight.ExtraBold)
            )
            Text("Step ${getCurrentStep(currentStep)} of 3", color = loomTextMuted, style = typography.labelMedium)
            ThreadDivider(modifier = Modifier.padding(vertical = 8.dp))
            // Step 1 and step 2 replace each other inside this same Column; there is no way back
            // to an earlier step except onBackClick.
            when (getCurrentStep(currentStep)) {
                1 -> {
                    RegisterField("Mobile Number or Email *", getContact(contact), { contact.value = it })
                    sendError.value?.let { ErrorText(it) }
                    RegisterButton("Send OTP", isLoading(loadingState)) {
                        handleSendOtp(coroutineScope, contact, sendError, context, loadingState, currentStep)
                    }
                }
                2 -> {
                    Text("Enter the code sent to ${getContact(contact)}", color = loomTextMuted)
                    // NumberPassword gives a numeric keyboard and masks the typed code.
                    RegisterField("OTP Code *", getOtpInput(otpInput), { otpInput.value = it }, KeyboardType.NumberPassword)
                    verifyError.value?.let { ErrorText(it) }
                    RegisterButton("Verify OTP", isLoading(loadingState)) {
                        handleVerifyOtp(coroutineScope, otpInput, verifyError, contact, emailState, phoneState, loadingState, currentStep)
                    }
                }
                else -> {
                    // Shows the current profilePic beside its status and upload button; with an
                    // empty value MatrimonyPhotoItem receives an empty string.
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        MatrimonyPhotoItem(
                            profilePic,
                            modifier = Modifier.size(72.dp).clip(CircleShape).border(1.5.dp, loomGold, CircleShape)
                        )
                        Column {
                            Text(if (useCustomSelfie) "Selfie added \u2713" else "Selfie *", color = loomIndigo, fontWeight = FontWeight.Bold)
                            // Opens the dialog declared after the Box; the choice between camera
                            // and gallery is made there.
                            TextButton(onClick = { showSelfieDialog = true }) { Text("Upload Selfie", color = loomSaffron) }
                        }
                    }
                    RegisterField("First Name *", firstName, { firstName = it })
                    RegisterField("Last Name *", lastName, { lastName = it })
                    ChoiceRow("Gender", listOf("Male", "Female"), gender) { gender = it }
                    ChoiceRow("Marital Status", listOf("Unmarried", "Married"), maritalStatus) { maritalStatus = it }
                    // The same condition as isMarriedFemale, so the fields are hidden exactly when
                    // validation stops requiring them; their values stay in state while hidden.
                    if (gender == "Female" && maritalStatus == "Married") {
                        RegisterField("Husband's Name *", husbandName, { husbandName = it })
                        RegisterField("Father's Surname *", fatherSurname, { fatherSurname = it })
                    }
                    RegisterField("Gothram *", gothram, { gothram = it })
                    RegisterField("Phone *", phoneInput, { phoneInput = it }, KeyboardType.Phone)
                    RegisterField("Email", emailInput, { emailInput = it }, KeyboardType.Email)
                    RegisterField("House No *", houseNumber, { houseNumber = it })
                    RegisterField("Street *", street, { street = it })
                    RegisterField("Village *", village, { village = it })
                    RegisterField("Mandal *", mandal, { mandal = it })
                    RegisterField("District *", district, { district = it })
                    RegisterField("State *", stateText, { stateText = it })
                    RegisterField("PIN Code", pinNumber, { pinNumber = it }, KeyboardType.Number)
                    RegisterField("Father's Name *", fatherName, { fatherName = it })
                    RegisterField("Mother's Name *", motherName, { motherName = it })
                    RegisterField("Mother's Parents' Surname", motherParentsSurname, { motherParentsSurname = it })
                    // Only non-blank is enforced; the YYYY-MM-DD format in the label is not
                    // checked.
                    RegisterField("Date of Birth * (YYYY-MM-DD)", dob, { dob = it })
                    RegisterField("Aadhaar Number *", aadhaar, { aadhaar = it }, KeyboardType.Number)
                    RegisterField("Occupation *", occupation, { occupation = it })
                    errorMsg?.let { ErrorText(it) }
                    // isLoading here is the loadingState delegate, so this button shows the
                    // spinner during the submit delay.
                    RegisterButton("Complete Registration", isLoading) { handleSubmitProfile() }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    // Drawn outside the Box, so the dialog overlays the whole screen while showSelfieDialog is
    // true.
    if (showSelfieDialog) {
        AlertDialog(
            onDismissRequest = { showSelfieDialog = false },
            containerColor = loomLinen,
            title = { Text("Upload Selfie", color = loomIndigo, fontWeight = FontWeight.Bold) },
            text = { Text("Take a selfie with the camera or choose a photo from the gallery.", color = loomTextMuted) },
            confirmButton = {
                TextButton(onClick = { showSelfieDialog = false; pickers.takePhoto() }) { Text("Take Selfie \uD83D\uDCF7", color = loomIndigo) }
            },
            dismissButton = {
                TextButton(onClick = { showSelfieDialog = false; pickers.fromGallery() }) { Text("From Gallery \uD83D\uDDBC", color = loomIndigo) }
            }
        )
    }
}

/**
 * Single-line field with ImeAction.Next, so the keyboard action moves to the next field and no
 * field submits the form.
 */
@Composable
private fun RegisterField(label: String, value: String, onValueChange: (String) -> Unit, keyboardType: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next),
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = loomFieldColors()
    )
}

/**
 * Always appends " *" to the label; a chip is selected only when its option equals selected
 * exactly, and tapping the selected chip calls onSelect again with the same value, so there is no
 * deselect.
 */
@Composable
private fun ChoiceRow(label: String, options: List<String>, selected: String, onSelect: (String) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$label *", color = loomIndigo, style = typography.labelMedium, fontWeight = FontWeight.Bold)
        options.forEach { option ->
            FilterChip(selected = selected == option, onClick = { onSelect(option) }, label = { Text(option) })
        }
    }
}

@Composable
private fun ErrorText(text: String) {
    // Small start padding keeps the message aligned with the text-field content above it.
    Text(text = text, color = loomMaroon, style = typography.labelMedium, modifier = Modifier.padding(start = 4.dp))
}

@Composable
private fun RegisterButton(text: String, loading: Boolean, onClick: () -> Unit) {
    // enabled = !loading blocks taps while a simulated operation is waiting, and the spinner
    // replaces the label for that time.
    Button(
        onClick = onClick,
        enabled = !loading,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = loomSaffron)
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = loomIvory, strokeWidth = 2.dp)
        } else {
            Text(text, color = loomIvory, fontWeight = FontWeight.Bold)
        }
    }
}
