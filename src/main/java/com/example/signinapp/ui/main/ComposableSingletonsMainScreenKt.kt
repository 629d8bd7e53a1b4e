/*
 * Holds fixed composable lambdas as object properties, so the main screen can pass the same
 * instances on every recomposition. One lambda fills a ColumnScope card with a cropped drawable.
 * The other two draw muted placeholder text inside input fields.
 */
package com.example.signinapp.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.example.signinapp.R
import com.example.signinapp.theme.loomTextMuted

// Static composable content reused by the main screen.
object ComposableSingletonsMainScreenKt {
    // Card content: the loom picture filling the whole card.
    val loomImage: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.traditional_loom),
            contentDescription = "Traditional Loom",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Hint text for the sign-in identifier field, tinted with the shared muted theme colour.
     */
    val identifierPlaceholder: @Composable () -> Unit = {
        Text(
            "Enter your registered name or phone",
            color = loomTextMuted
        )
    }

    /**
     * Four bullet characters serve as the PIN field's hint.
     */
    val pinPlaceholder: @Composable () -> Unit = {
        Text(
            "\u2022\u2022\u2022\u2022",
            color = loomTextMuted
        )
    }
}
