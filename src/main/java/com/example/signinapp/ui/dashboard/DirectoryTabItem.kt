/*
 * Draws one tappable row of a directory list for the profile at index i: a photo or generated
 * avatar, the name, a gothram and village line, an optional occupation, and a verification badge.
 * Tapping the row passes that profile to onSelectUser through a UserSelectAction. The action is
 * remembered per callback and profile, so recompositions reuse it until either changes.
 */
package com.example.signinapp.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.signinapp.data.UserProfile
import com.example.signinapp.theme.loomBorder
import com.example.signinapp.theme.loomGold
import com.example.signinapp.theme.loomGreen
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomLinen
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted

/**
 * Renders one user profile row of the "Directory" tab list.
 *
 * @param items List of user profiles to display
 * @param onSelectUser Callback for when a user profile is clicked
 * @param i Index of the profile in [items] to render
 */
@Composable
fun LazyItemScope.DirectoryTabItem(items: List<UserProfile>, onSelectUser: (UserProfile) -> Unit, i: Int) {
    // Throws IndexOutOfBoundsException unless i is in 0 until items.size, so callers must index
    // within the list.
    val item = items[i]
    // A new action is built only when onSelectUser or item changes; otherwise clickable receives
    // the same object on each recomposition.
    val onClick = remember(onSelectUser, item) { UserSelectAction(onSelectUser, item) }
    // The clip comes before the background, so the fill follows the rounded corners. The clickable
    // comes before the padding, so the padded area is tappable too.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(loomLinen)
            .border(1.dp, loomBorder, RoundedCornerShape(12.dp))
            .border(1.dp, loomGold.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Any non-empty profilePic takes the photo branch, including a whitespace-only one;
            // only an empty string falls back to the avatar.
            if (item.profilePic.isNotEmpty()) {
                MatrimonyPhotoItem(
                    item.profilePic,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, loomGold, CircleShape)
                )
            } else {
                // The size of 44 matches the 44.dp photo, so both branches take the same space.
                AvatarImage(item.avatarIndex, item.name, 44)
            }
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f gives the text column all the width left after the image and spacer, which
            // pushes the badge to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.name,
                    color = loomIndigo,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                // Blank values show as N/A. For example, gothram "" and village "Ramapur" give
                // "Gothram: N/A • Village: Ramapur".
                Text(
                    text = "Gothram: ${item.gothram.ifBlank { "N/A" }} • Village: ${item.village.ifBlank { "N/A" }}",
                    color = loomTextMuted,
                    fontSize = 12.sp
                )
                // A blank occupation drops this line, so the row then has two text lines.
                if (item.occupation.isNotBlank()) {
                    Text(
                        text = item.occupation,
                        color = loomSaffron,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // Only the exact string "Verified" gets green styling; every other value, including
            // other casing, gets saffron, and the badge shows isVerified as it stands.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(if(item.isVerified == "Verified") loomGreen.copy(alpha = 0.1f) else loomSaffron.copy(alpha = 0.1f))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                Text(
                    text = item.isVerified,
                    color = if(item.isVerified == "Verified") loomGreen else loomSaffron,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Wraps the callback and the profile as a no-argument function; invoke passes the stored profile
 * to the callback.
 */
private class UserSelectAction(val onSelectUser: (UserProfile) -> Unit, val item: UserProfile) : () -> Unit {
    override fun invoke() {
        onSelectUser(item)
    }
}
