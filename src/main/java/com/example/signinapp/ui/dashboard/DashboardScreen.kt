package com.example.signinapp.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.signinapp.data.DataRepository
import com.example.signinapp.data.UserProfile
import com.example.signinapp.theme.inputDark
import com.example.signinapp.theme.loomBorder
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomIvory
import com.example.signinapp.theme.loomLinen
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.ui.main.LoomGridBackground
import com.example.signinapp.ui.dashboard.ComposableSingletons.DashboardScreenKt as Texts

@Composable
fun DashboardScreen(
    repository: DataRepository,
    onLogout: () -> Unit,
    modifier: Modifier = Modifier
) {
    val currentUser = repository.currentUser.collectAsState()
    var searchQuery by remember { mutableStateOf("") }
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
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.weight(1f),
                    placeholder = Texts.lambda598439110,
                    leadingIcon = Texts.lambda139803591,
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = loomFieldColors()
                )
                Texts.lambdaNeg2143884707()
            }
            DashboardTabs(selectedTab) { selectedTab = it }
            if (selectedTab == 0) {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    AccountSection(repository, currentUser.value, onLogout)
                }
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
