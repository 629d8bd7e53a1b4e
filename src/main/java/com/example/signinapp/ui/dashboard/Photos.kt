/*
 * Converts between pictures and the base64 photo strings the app stores, and draws them.
 * rememberPhotoPickers starts the camera or gallery app. It encodes the result with toPhotoString
 * or photoStringOf and passes the string to a callback. MatrimonyPhotoItem later decodes such a
 * string with decodePhoto, once per distinct string, and shows a grey placeholder when it gets no
 * bitmap. AvatarImage needs no photo: it draws initials on one of the palette colours.
 */
package com.example.signinapp.ui.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.signinapp.theme.loomBorder
import com.example.signinapp.theme.loomGold
import com.example.signinapp.theme.loomGreen
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomIvory
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted
import java.io.ByteArrayOutputStream

/**
 * Palette for AvatarImage; an index is wrapped into these five entries rather than used directly.
 */
private val avatarColors = listOf(loomIndigo, loomSaffron, loomGreen, loomMaroon, loomGold)

// A generated avatar: the name's initials on a colour picked by avatarIndex.
@Composable
fun AvatarImage(avatarIndex: Int, name: String, sizeDp: Int) {
    // Splits on single spaces and drops the empty pieces that double spaces leave, then takes the
    // first letter of at most two words: "a  bc d" gives "AB". A blank name gives "", so the
    // circle shows no text.
    val initials = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
    Box(
        modifier = Modifier
            .size(sizeDp.dp)
            .clip(CircleShape)
            .background(avatarColors[Math.floorMod(avatarIndex, avatarColors.size)]),
        contentAlignment = Alignment.Center
    ) {
        // The text size is a third of the diameter, e.g. 48 dp gives 16 sp, so the initials scale
        // with the circle.
        Text(initials, color = loomIvory, fontSize = (sizeDp / 3).sp, fontWeight = FontWeight.Bold)
    }
}

// The picture that a photo string (base64, optionally a data: URI) holds; a plain placeholder
// for the sample "mock://" ones and for anything that holds no picture.
@Composable
fun MatrimonyPhotoItem(photo: String, modifier: Modifier = Modifier) {
    // Keyed on the string, so decoding reruns only when the photo changes, not on every
    // recomposition.
    val bitmap = remember(photo) { decodePhoto(photo) }
    if (bitmap != null) {
        Image(bitmap.asImageBitmap(), contentDescription = "Photo", modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Box(modifier = modifier.background(loomBorder), contentAlignment = Alignment.Center) {
            Text("🖼", color = loomTextMuted)
        }
    }
}

internal fun decodePhoto(photo: String): Bitmap? {
    if (photo.isBlank() || photo.startsWith("mock://")) return null
    return try {
        // substringAfter returns the whole string when "base64," is absent, so both bare base64
        // and a data: URI decode. Bad base64 throws IllegalArgumentException, caught below. Bytes
        // that are no image make decodeByteArray return null.
        val bytes = Base64.decode(photo.substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}

// A picture as the photo string the app stores: base64 of its PNG bytes.
fun Bitmap.toPhotoString(): String {
    val out = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument has no effect. The bytes stay whole in memory
    // before encoding.
    compress(Bitmap.CompressFormat.PNG, 100, out)
    // NO_WRAP keeps the stored string on one line with no inserted newlines.
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}

/**
 * Reads the whole stream into memory and closes it through use. Gives null when the resolver
 * returns no stream.
 */
fun Context.photoStringOf(uri: Uri): String? =
    contentResolver.openInputStream(uri)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }

/**
 * The two launch actions a screen wires to its buttons.
 */
class PhotoPickers(val takePhoto: () -> Unit, val fromGallery: () -> Unit)

// The camera and the gallery are other apps, asked through the ActivityResult contracts.
@Composable
fun rememberPhotoPickers(onCapture: ((String) -> Unit)? = null, onPhoto: (String) -> Unit): PhotoPickers {
    val context = LocalContext.current
    /**
     * TakePicturePreview returns a small bitmap, or null when the user cancels. It goes to
     * onCapture when that is given, otherwise to onPhoto.
     */
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.toPhotoString()?.let(onCapture ?: onPhoto)
    }
    /**
     * GetContent returns the chosen Uri, or null on cancel. Only a readable Uri reaches onPhoto.
     */
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { context.photoStringOf(it) }?.let(onPhoto)
    }
    /**
     * TakePicturePreview takes no input, hence launch(null). The gallery is limited to image MIME
     * types.
     */
    return PhotoPickers({ camera.launch(null) }, { gallery.launch("image/*") })
}
