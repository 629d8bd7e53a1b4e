/*
 * Builds the signed-in dashboard and the small form helpers its sections share. DashboardScreen
 * collects currentUser and keeps the search text and selected tab in remembered state. It then
 * either stacks the feed, matrimony, jobs, funding and account sections in one scrolling column or
 * shows the member directory. The directory and funding dialogs reuse loomFieldColors, SlotField,
 * DialogField, FormDialog, loomCard, DecisionButtons and DateField so their fields, cards and
 * pickers look alike. isoDate turns picker millis into the yyyy-MM-dd text stored on records.
 */
package com.example.signinapp.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.draw.clip
import com.example.signinapp.theme.loomGreen
import com.example.signinapp.theme.loomLinen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.signinapp.data.DataRepository
import com.example.signinapp.theme.inputDark
import com.example.signinapp.theme.loomBorder
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomIvory
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.ui.main.LoomGridBackground
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.example.signinapp.ui.dashboard.ComposableSingletons.DashboardScreenKt as Texts

@Composable
fun DashboardScreen(
    repository: DataRepository,
    onLogout: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept as a State rather than unwrapped so DirectoryTab can read the latest user itself; the
    // sections below get the value as of this recomposition.
    val currentUser = repository.currentUser.collectAsState()
    // A null user, or any role other than exactly "Admin", counts as not admin.
    val isAdmin = currentUser.value?.role == "Admin"
    var searchQuery by remember { mutableStateOf("") }
    // 0 shows the feed; any other value shows the directory, because the branch below tests only
    // for 0.
    var selectedTab by remember { mutableIntStateOf(0) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(loomIvory)
    ) {
        LoomGridBackground()
        Column(modifier = Modifier.fillMaxSize().safeDrawingPadding()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // FeedSection and DirectoryTab both receive this query, while the matrimony, jobs,
                // funding and account sections ignore it.
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.weight(1f),
                    placeholder = Texts.searchPlaceholder,
                    leadingIcon = Texts.searchIcon,
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = loomFieldColors()
                )
                Texts.menuButton()
            }
            // The tab row reports the new index through this lambda; writing selectedTab
            // recomposes and swaps the body below.
            DashboardTabs(selectedTab) { selectedTab = it }
            if (selectedTab == 0) {
                // All five sections share one vertical scroll, so none of them can hold a
                // vertically scrolling lazy list, which Compose rejects inside an unbounded
                // height.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    FeedSection(repository, isAdmin, searchQuery)
                    MatrimonySection(repository, currentUser.value)
                    JobsSection(repository, currentUser.value)
                    FundingSection(repository, currentUser.value)
                    AccountSection(repository, currentUser.value, onLogout)
                }
            } else {
                DirectoryTab(repository, currentUser, searchQuery)
            }
        }
    }
}

@Composable
internal fun loomFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = loomIndigo,
    unfocusedTextColor = loomIndigo,
    focusedContainerColor = inputDark,
    unfocusedContainerColor = inputDark,
    errorContainerColor = inputDark,
    focusedBorderColor = loomSaffron,
    unfocusedBorderColor = loomBorder,
    errorBorderColor = loomMaroon
)

@Composable
internal fun SlotField(
    label: @Composable () -> Unit,
    state: MutableState<String>,
    placeholder: (@Composable () -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Text
) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = label,
        placeholder = placeholder,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = loomFieldColors()
    )
}

@Composable
internal fun DialogField(
    label: String,
    state: MutableState<String>,
    keyboardType: KeyboardType = KeyboardType.Text,
    placeholder: (@Composable () -> Unit)? = null
) = SlotField({ Text(label, fontSize = 12.sp) }, state, placeholder, keyboardType)

// A dialog whose body is a scrolling form.
@Composable
internal fun FormDialog(
    title: @Composable () -> Unit,
    onDismiss: () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The text slot scrolls on its own, so long forms stay reachable within the dialog's height
    // while the buttons stay put.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = loomLinen,
        title = title,
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                content = content
            )
        },
        confirmButton = confirmButton,
        dismissButton = dismissButton
    )
}

/**
 * Order matters here. clip comes before background so the fill gets rounded corners, and the
 * border is drawn on the same shape. padding comes last so content sits 12 dp inside the border.
 */
internal fun Modifier.loomCard(): Modifier = fillMaxWidth()
    .clip(RoundedCornerShape(12.dp))
    .background(loomLinen)
    .border(1.dp, loomBorder, RoundedCornerShape(12.dp))
    .padding(12.dp)

// An approve and a reject button, in the caller's row.
@Composable
internal fun DecisionButtons(yes: @Composable RowScope.() -> Unit, no: @Composable RowScope.() -> Unit, onDecide: (Boolean) -> Unit) {
    // yes reports true and no reports false through the one callback, so callers branch on a
    // single Boolean.
    Button(onClick = { onDecide(true) }, colors = ButtonDefaults.buttonColors(containerColor = loomGreen), content = yes)
    Button(onClick = { onDecide(false) }, colors = ButtonDefaults.buttonColors(containerColor = loomMaroon), content = no)
}

// A date chosen with a material3 DatePickerDialog, kept as yyyy-MM-dd.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateField(
    state: MutableState<String>,
    placeholder: @Composable () -> Unit,
    ok: @Composable RowScope.() -> Unit,
    cancel: @Composable RowScope.() -> Unit
) {
    // Local to each DateField, so several date fields open their pickers independently.
    var open by remember { mutableStateOf(false) }
    OutlinedButton(onClick = { open = true }, modifier = Modifier.fillMaxWidth()) {
        // A blank value shows the caller's placeholder; otherwise it shows the stored yyyy-MM-dd
        // text.
        if (state.value.isBlank()) placeholder() else Text(state.value, color = loomIndigo)
    }
    if (open) {
        // Remembered inside the if, so the picker state is dropped on close and each opening
        // starts with no day selected.
        val pickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let { state.value = isoDate(it) }
                    open = false
                }, content = ok)
            },
            dismissButton = { TextButton(onClick = { open = false }, content = cancel) }
        ) {
            DatePicker(state = pickerState)
        }
    }
}

// The date picker's millis are UTC; today's date on a receipt is the phone's own, as the repository stores it.
internal fun isoDate(millis: Long, zone: TimeZone = TimeZone.getTimeZone("UTC")): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = zone }.format(Date(millis))
