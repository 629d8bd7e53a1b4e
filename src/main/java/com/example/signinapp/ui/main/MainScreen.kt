/*
 * Renders a sign-in form in Jetpack Compose and drives it through local state. MainScreen keeps
 * the typed login and pin, per-field error strings and loading/success flags in remembered state.
 * It checks the fields with validateInputs, then calls DataRepository.signIn inside a coroutine
 * and, on success, hands Dashboard to onItemClick. The error strings are shared: the text fields
 * clear them on each edit, and the validation and sign-in steps set them, while isLoading and
 * isSuccess gate the button and choose its label. LoomGridBackground, ThreadDivider and LoomLogo
 * only draw, and the screen places them behind the form and in its header.
 */
package com.example.signinapp.ui.main

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation3.runtime.NavKey
import com.example.signinapp.Dashboard
import com.example.signinapp.R
import com.example.signinapp.Register
import com.example.signinapp.data.DataRepository
import com.example.signinapp.theme.inputDark
import com.example.signinapp.theme.loomBorder
import com.example.signinapp.theme.loomGold
import com.example.signinapp.theme.loomIndigo
import com.example.signinapp.theme.loomIvory
import com.example.signinapp.theme.loomLinen
import com.example.signinapp.theme.loomMaroon
import com.example.signinapp.theme.loomSaffron
import com.example.signinapp.theme.loomTextMuted
import com.example.signinapp.theme.typography
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen. Navigation is left entirely to onItemClick, which receives
 * Dashboard after a successful sign-in or Register from the join link. The caller's modifier is
 * applied only to the outer Box.
 */
@Composable
fun MainScreen(
    dataRepository: DataRepository,
    onItemClick: (NavKey) -> Unit,
    modifier: Modifier = Modifier
) {
    // All form state is held with remember, so it survives recomposition but is rebuilt once this
    // composable leaves composition.
    var loginInput by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    // A null error means the field has no problem to report; a non-null string both turns the
    // field red through isError and is the text shown under it.
    var loginError by remember { mutableStateOf<String?>(null) }
    var passwordError by remember { mutableStateOf<String?>(null) }
    // isLoading covers the wait around signIn and isSuccess the 800 ms welcome pause; while either
    // is true the button is disabled and faded.
    var isLoading by remember { mutableStateOf(false) }
    var isSuccess by remember { mutableStateOf(false) }

    // The scope is tied to this composable, so a sign-in still waiting in delay or signIn is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Sets the field errors; a blank login still reports the pin error before failing
    fun validateInputs(): Boolean {
        // Worked cases: login "" with pin "12" sets loginError, then the 4+ digit pin message, and
        // returns false; login "a" with pin "1234" clears both and returns true.
        var isValid = true
        if (loginInput.isBlank()) {
            loginError = "Email, Phone or Name cannot be empty"
            isValid = false
        } else {
            loginError = null
        }
        // The pin is checked only for emptiness and length, so any value of four or more
        // characters passes. KeyboardType.NumberPassword on the field only selects the keyboard
        // shown.
        if (password.isEmpty()) {
            passwordError = "Password cannot be empty"
            return false
        }
        if (password.length < 4) {
            passwordError = "Enter your 4+ digit secure pin"
            return false
        }
        // Reached only when the pin has at least four characters, so the returned value then
        // depends on the login check alone.
        passwordError = null
        return isValid
    }

    // Called both by the button and by the keyboard Done action on the pin field.
    fun handleSignIn() {
        // Clearing focus first takes focus off the fields, and with it the keyboard, before any
        // error or loading state appears.
        focusManager.clearFocus()
        if (validateInputs()) {
            // Validation runs synchronously. When it fails nothing is launched, so the errors it
            // set are the only visible result.
            scope.launch {
                isLoading = true
                // A fixed 1.2 s pause before signIn, so the spinner shows for at least that long
                // on every attempt.
                delay(1200)
                // signIn receives the login text and false; its Boolean result alone picks the
                // branch below.
                val success = dataRepository.signIn(loginInput, false)
                // Loading is cleared before either branch, so the button leaves the spinner state
                // whether sign-in succeeds or not.
                isLoading = false
                if (success) {
                    // Switches the button to its welcome label and keeps it disabled through the
                    // 800 ms pause before navigation.
                    isSuccess = true
                    Toast.makeText(context, "Welcome back to Jandra Bandhuvu Portal!", Toast.LENGTH_SHORT).show()
                    delay(800)
                    // Reset before navigating so the button is not left in its welcome state.
                    isSuccess = false
                    onItemClick(Dashboard)
                } else {
                    // A failed sign-in is reported under the login field, not the pin field;
                    // typing in the login field clears it again.
                    loginError = "Invalid credentials for selected role"
                }
            }
        }
    }

    // Layers the decorative background under the scrolling content; the caller's modifier comes
    // before fillMaxSize.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(loomIvory)
    ) {
        // Emitted first in the Box, so it sits behind the form Column that follows.
        LoomGridBackground()

        // verticalScroll comes before safeDrawingPadding and padding. The insets and the 24/16 dp
        // margins therefore become part of the scrolled content instead of shrinking the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .safeDrawingPadding()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Header Section
            Spacer(modifier = Modifier.height(20.dp))

            // clip and border use the same 16 dp shape, so the gold outline follows the clipped
            // corners. The 90 dp logo sits centred in the 185 by 145 dp card.
            Card(
                modifier = Modifier
                    .size(185.dp, 145.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(2.dp, loomGold, RoundedCornerShape(16.dp)),
                colors = CardDefaults.cardColors(containerColor = loomLinen)
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoomLogo()
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "Jandra Samajam",
                style = typography.displayLarge.copy(
                    color = loomIndigo,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.ExtraBold
                ),
                textAlign = TextAlign.Center
            )
            Text(
                text = "Jandra Bandhuvu Member Community",
                modifier = Modifier.padding(top = 4.dp),
                style = typography.bodyMedium.copy(
                    color = loomIndigo.copy(alpha = 0.85f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The caller's 180 dp width and 12 dp vertical padding are applied before
            // ThreadDivider's own fillMaxWidth and 4 dp height. The divider therefore spans 180 dp
            // and takes 4 + 2 × 12 = 28 dp of height.
            ThreadDivider(
                modifier = Modifier
                    .width(180.dp)
                    .padding(vertical = 12.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Form Card
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(loomLinen)
                    .border(
                        1.dp,
                        Brush.verticalGradient(listOf(loomBorder, Color.Transparent)),
                        RoundedCornerShape(20.dp)
                    )
                    .border(1.5.dp, loomGold.copy(alpha = 0.7f), RoundedCornerShape(20.dp))
                    .padding(20.dp)
            ) {
                // The enclosing card clips before its background, so the linen fill takes the 20
                // dp rounded corners. Two borders share that shape: a gradient one fading to
                // transparent downward and a 1.5 dp gold one over it. Its 20 dp padding comes
                // last, so only the content is inset. spacedBy puts 16 dp between the demo box,
                // both fields and the button.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Demo account shortcut
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(inputDark.copy(alpha = 0.3f))
                            .padding(8.dp)
                    ) {
                        Text(
                            text = "Quick Demo Account (Click to fill):",
                            modifier = Modifier.padding(bottom = 6.dp),
                            style = typography.labelMedium.copy(
                                color = loomTextMuted,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // Tapping the tile only writes the demo values into both fields; it does
                        // not call handleSignIn, so the user still has to submit.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(6.dp))
                                .background(loomIndigo.copy(alpha = 0.08f))
                                .border(1.dp, loomBorder, RoundedCornerShape(6.dp))
                                .clickable {
                                    loginInput = "Anil Verma"
                                    password = "1234"
                                }
                                .padding(horizontal = 4.dp, vertical = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "Jandra Member (Anil Verma)",
                                color = loomIndigo,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }

                    Column {
                        Text(
                            text = "Email / Mobile / Name",
                            modifier = Modifier.padding(bottom = 6.dp),
                            style = typography.labelMedium.copy(
                                color = loomIndigo,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // Each edit stores the text and clears loginError, so an error disappears
                        // as soon as the user types.
                        OutlinedTextField(
                            value = loginInput,
                            onValueChange = {
                                loginInput = it
                                loginError = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text("Enter email, mobile or name", color = loomTextMuted) },
                            isError = loginError != null,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = true,
                            shape = RoundedCornerShape(10.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = loomIndigo,
                                unfocusedTextColor = loomIndigo,
                                focusedContainerColor = inputDark,
                                unfocusedContainerColor = inputDark,
                                errorContainerColor = inputDark,
                                focusedBorderColor = loomSaffron,
                                unfocusedBorderColor = loomBorder,
                                errorBorderColor = loomMaroon
                            )
                        )
                        // AnimatedVisibility keeps drawing its content while the exit animation
                        // runs after loginError becomes null. The text therefore falls back to an
                        // empty string rather than asserting non-null.
                        AnimatedVisibility(visible = loginError != null) {
                            Text(
                                text = loginError ?: "",
                                color = loomMaroon,
                                style = typography.labelMedium,
                                modifier = Modifier.padding(start = 4.dp, top = 4.dp)
                            )
                        }
                    }

                    Column {
                        Text(
                            text = "Security Pin",
                            modifier = Modifier.padding(bottom = 6.dp),
                            style = typography.labelMedium.copy(
                                color = loomIndigo,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // Follows the same pattern as the login field: edits clear passwordError.
                        // The trailing button flips passwordVisible, which switches the visual
                        // transformation between masked and plain without changing the stored pin.
                        OutlinedTextField(
                            value = password,
                            onValueChange = {
                                password = it
                                passwordError = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text("Enter your pin", color = loomTextMuted) },
                            trailingIcon = {
                                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                    // The label names the action a tap will take, so Hide appears
                                    // while the pin is shown in plain text.
                                    if (passwordVisible) {
                                        Text(
                                            "Hide",
                                            color = loomSaffron,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    } else {
                                        Text(
                                            "Show",
                                            color = loomIndigo,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }
                            },
                            isError = passwordError != null,
                            visualTransformation = if (passwordVisible)
                                VisualTransformation.None else PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.NumberPassword,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = { handleSignIn() }),
                            singleLine = true,
                            shape = RoundedCornerShape(10.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = loomIndigo,
                                unfocusedTextColor = loomIndigo,
                                focusedContainerColor = inputDark,
                                unfocusedContainerColor = inputDark,
                                errorContainerColor = inputDark,
                                focusedBorderColor = loomSaffron,
                                unfocusedBorderColor = loomBorder,
                                errorBorderColor = loomMaroon
                            )
                        )
                        // Uses the same empty-string fallback as the login error, for the same
                        // exit-animation reason.
                        AnimatedVisibility(visible = passwordError != null) {
                            Text(
                                text = passwordError ?: "",
                                color = loomMaroon,
                                style = typography.labelMedium,
                                modifier = Modifier.padding(start = 4.dp, top = 4.dp)
                            )
                        }
                    }

                    // Sign-in button shrinks slightly while pressed
                    val interactionSource = remember { MutableInteractionSource() }
                    // collectIsPressedAsState reads the same interactionSource that is passed to
                    // the Button, so the scale follows real presses. animateFloatAsState eases
                    // between 1 and 0.96 instead of jumping.
                    val isPressed by interactionSource.collectIsPressedAsState()
                    val buttonScale by animateFloatAsState(
                        targetValue = if (isPressed) 0.96f else 1f,
                        label = "buttonScale"
                    )
                    // Both container colours, including the disabled one, are transparent and
                    // contentPadding is zero. The gradient Box below therefore fills the whole 48
                    // dp button and is what shows in every state.
                    Button(
                        onClick = { handleSignIn() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .scale(buttonScale),
                        enabled = !isLoading && !isSuccess,
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent
                        ),
                        contentPadding = PaddingValues(0.dp),
                        interactionSource = interactionSource
                    ) {
                        // The saffron-to-gold gradient is drawn at full opacity when the button is
                        // enabled. Under the same condition that disables the button, both ends
                        // drop to 0.6 alpha.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.horizontalGradient(
                                        if (!isLoading && !isSuccess) listOf(loomSaffron, loomGold)
                                        else listOf(loomSaffron.copy(alpha = 0.6f), loomGold.copy(alpha = 0.6f))
                                    )
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // isLoading is checked first. handleSignIn never has both flags true
                            // at once, because it sets isSuccess only after clearing isLoading.
                            if (isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = loomIvory,
                                    strokeWidth = 2.dp
                                )
                            } else if (isSuccess) {
                                Text(
                                    text = "Welcome \u2713",
                                    color = loomIvory,
                                    style = typography.labelLarge.copy(
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            } else {
                                Text(
                                    text = "Enter Portal",
                                    color = loomIvory,
                                    style = typography.labelLarge.copy(
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Registration link
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Not registered in the community? ",
                    color = loomTextMuted,
                    fontSize = 13.sp,
                    style = typography.bodyMedium
                )
                // Only the Join Us text is clickable; it passes Register to onItemClick and leaves
                // the form state untouched.
                Text(
                    text = "Join Us",
                    modifier = Modifier.clickable { onItemClick(Register) },
                    color = loomSaffron,
                    fontSize = 13.sp,
                    style = typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Full-screen backdrop built from three layers drawn in order: the photo, a translucent ivory
 * wash, and a grid.
 */
@Composable
fun LoomGridBackground(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize()) {
        // ContentScale.Crop fills the whole box while keeping the image's aspect ratio, trimming
        // whatever overflows.
        Image(
            painter = painterResource(id = R.drawable.showroom_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The wash runs from 85 through 72 to 88 percent ivory opacity, top to bottom, muting the
        // photo behind the form.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            loomIvory.copy(alpha = 0.85f),
                            loomIvory.copy(alpha = 0.72f),
                            loomIvory.copy(alpha = 0.88f)
                        )
                    )
                )
        )
        // Grid lines every 80px
        Canvas(modifier = Modifier.fillMaxSize()) {
            // size is in pixels inside a Canvas, so the 80 step and the 1 px stroke below are
            // pixel values. The grid therefore looks denser on higher-density screens.
            val width = size.width
            val height = size.height
            var x = 0f
            // Lines start at 0 and stop before the far edge. For a width of 1080 px they fall at
            // 0, 80, …, 1040, which is fourteen lines, with none at 1080.
            while (x < width) {
                drawLine(
                    color = loomBorder.copy(alpha = 0.25f),
                    start = Offset(x, 0f),
                    end = Offset(x, height),
                    strokeWidth = 1f
                )
                x += 80f
            }
            // Horizontal lines follow the same rule along the height, starting at the top edge.
            var y = 0f
            while (y < height) {
                drawLine(
                    color = loomBorder.copy(alpha = 0.25f),
                    start = Offset(0f, y),
                    end = Offset(width, y),
                    strokeWidth = 1f
                )
                y += 80f
            }
        }
    }
}

/**
 * Draws three stacked stripes, saffron, gold and indigo, whose heights of 1.5 + 1 + 1.5 dp add up
 * to the Column's 4 dp.
 */
@Composable
fun ThreadDivider(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.5.dp)
        ) {
            // Each Row has a single child, so weight(1f) and fillMaxWidth both give that Box the
            // Row's full width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(loomSaffron)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(loomGold)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.5.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(loomIndigo)
            )
        }
    }
}

@Composable
fun LoomLogo(modifier: Modifier = Modifier) {
    // RoundedCornerShape(45) is a percentage: each corner radius is 45 % of the 90 dp side, 40.5
    // dp, leaving the badge nearly circular. clip and border share that shape. The 6 dp padding
    // keeps the canvas inside the 2 dp border, leaving a 78 dp drawing area.
    Box(
        modifier = modifier
            .size(90.dp)
            .clip(RoundedCornerShape(45))
            .background(loomLinen)
            .border(
                2.dp,
                Brush.horizontalGradient(listOf(loomSaffron, loomGold, loomIndigo)),
                RoundedCornerShape(45)
            )
            .padding(6.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val width = size.width
            val height = size.height
            val centerY = height / 2f
            // spacing splits the width into eighths, and i runs from 1 to 7. Seven warp lines
            // therefore land at 1/8 through 7/8 of the width, with none on either edge.
            val spacing = width / 8f
            // Vertical warp threads
            for (i in 1 until 8) {
                val x = i * spacing
                // Each line spans 2/2.3 of the width, about 87 percent, centred on centerY. For a
                // 234 px canvas that is about ±101.7 px.
                val halfSpan = width / 2.3f
                drawLine(
                    color = loomIndigo.copy(alpha = 0.3f),
                    start = Offset(x, centerY - halfSpan),
                    end = Offset(x, centerY + halfSpan),
                    strokeWidth = 1.5f
                )
            }
            // Weft thread woven across
            val path = Path().apply {
                // The offsets 10, 20 and 15 are fixed pixels, not fractions of the size, so the
                // wave keeps the same amplitude if the canvas grows. The curve ends at three
                // quarters of the width, and a straight segment finishes it 10 px short of the
                // right edge.
                moveTo(10f, centerY)
                cubicTo(
                    width * 0.25f, centerY - 20f,
                    width * 0.5f, centerY + 20f,
                    width * 0.75f, centerY - 15f
                )
                lineTo(width - 10f, centerY)
            }
            // Stroke draws only the outline; without it drawPath would fill the area the curve
            // encloses.
            drawPath(path, color = loomSaffron, style = Stroke(width = 4f))
            // The gold diagonal runs from 20 % of the width and 30 % of the height above centre
            // down to 80 % and 30 % below. For example, a 234 px square canvas gives (46.8, 46.8)
            // to (187.2, 187.2).
            val offsetY = height * 0.3f
            drawLine(
                color = loomGold,
                start = Offset(0.2f * width, centerY - offsetY),
                end = Offset(width * 0.8f, centerY + offsetY),
                strokeWidth = 3f
            )
        }
    }
}
