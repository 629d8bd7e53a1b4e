/*
 * Defines the app's fixed colour palette and LoomTheme, which wraps content in a light Material 3
 * scheme built from four of these colours with default typography; screens also use the other
 * colours directly for borders, fields and status text.
 */
package com.example.signinapp.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val loomIndigo = Color(0xFF1F2A5C)
val loomIvory = Color(0xFFFFFBF2)
val loomLinen = Color(0xFFF6EEDC)
val loomGold = Color(0xFFC9A227)
val loomSaffron = Color(0xFFD9651E)
val loomMaroon = Color(0xFF8B1E2D)
val loomGreen = Color(0xFF2E7D32)
val loomBorder = Color(0xFFD8C8A8)
val loomTextMuted = Color(0xFF6B6878)
val inputDark = Color(0xFFEFE5CF)

val typography = Typography()

@Composable
fun LoomTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = loomIndigo, secondary = loomSaffron, background = loomIvory, surface = loomLinen),
        typography = typography,
        content = content
    )
}
