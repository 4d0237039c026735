/*
 * Builds a Compose screen where the user picks how the app is locked, reporting the choice through
 * an onLockMethodSelected callback. RequestLockMethodScreen wraps the content in a scaffold with
 * an optional close button, reads whether the device is secure, and re-reads it on each resume.
 * RequestLockMethodContent shows a title, the option list and a button; the button opens a
 * confirmation dialog that selects LockMethod.PASSWORD. LockMethodTypesList decides which options
 * are enabled and puts enabled ones first, and LockMethodItem draws each option. A disabled DEVICE
 * option shows a link that opens the system screen for setting a new device password.
 */
package com.obvedex.identity.ui.internal

import android.app.admin.DevicePolicyManager
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.AlertDialogButton
import app.ui.TextButton
import app.ui.Xui
import app.ui.AlertDialog
import app.ui.renderPlainText
import app.util.isDeviceSecure2
import auth.lock.LockMethod
import identity.R

/**
 * Draws one lock option as a tappable column with an icon, a title and one line of text below it;
 * when enabled is false the column ignores taps and is drawn dimmed.
 */
@Composable
private fun LockMethodItem(
    modifier: Modifier = Modifier,
    lockMethod: LockMethod,
    icon: Painter,
    title: String,
    subtitle: String,
    enabled: Boolean,
    description: String = "",
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the same interaction source is kept across recompositions and handed to
    // clickable, which drives the ripple from it.
    val interactionSource = remember { MutableInteractionSource() }

    // The order matters: the outer 8dp horizontal padding sits outside the clip, so it acts as a
    // margin. The clip comes before clickable, so the ripple is bounded by the rounded shape. The
    // 24dp vertical padding comes after clickable, so it is part of the tappable area.
    val mainModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)
        .clip(RoundedCornerShape(6.dp))
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(color = Xui.styles.primary),
            enabled = enabled,
            onClick = onClick
        )
        .padding(
            horizontal = 0.dp,
            vertical = 24.dp
        )

    val desc = description

    Column(
        mainModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is drawn at alpha 0.5 when disabled and at full opacity otherwise.
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .padding(bottom = 8.dp),
            alpha = if (enabled) 1.0.toFloat() else 0.5.toFloat()
        )

        val titleStyle = Xui.typography.subtitle.copy(fontWeight = FontWeight.Bold)
        val titleColor = if (enabled) Xui.colors.primary else Xui.colors.disabled.primary

        renderPlainText(
            text = title,
            color = titleColor,
            textAlign = TextAlign.Center,
            style = titleStyle
        )

        // A disabled DEVICE option is the only case that shows a link instead of plain text, and
        // in this case the subtitle is not shown. The surrounding column ignores taps while
        // disabled, but the link below still responds.
        if (lockMethod == LockMethod.DEVICE && !enabled) {
            //if it's the device secure option and it isn't enabled
            //the app will render the link to the `set new password page`
            val annotatedDescription = buildAnnotatedString {
                append(desc)
                // The link style covers the whole string, from 0 to desc.length.
                addStyle(
                    SpanStyle(
                        color = Xui.colors.primary,
                        fontSize = Xui.typography.caption.fontSize,
                        textDecoration = TextDecoration.Underline
                    ),
                    0,
                    desc.length
                )
            }
            // The tap offset passed to onClick is ignored, so a tap anywhere on the text starts
            // the ACTION_SET_NEW_PASSWORD activity using the composition's LocalContext.
            ClickableText(
                modifier = Modifier.sizeIn(minWidth = 260.dp),
                text = annotatedDescription,
                style = TextStyle(
                    textAlign = TextAlign.Center
                ),
                onClick = {
                    context.startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
                }
            )
        } else {
            // An enabled option shows its subtitle and a disabled one shows its description. PIN
            // passes no description and falls back to the default, but PIN is always enabled, so
            // that default is not displayed.
            val textToDisplay = if (enabled) subtitle else description
            val textColor = if (enabled) Xui.colors.onSurfaceVariant else Xui.colors.disabled.primary
            renderPlainText(
                modifier = Modifier.sizeIn(maxWidth = 260.dp),
                text = textToDisplay,
                color = textColor,
                textAlign = TextAlign.Center,
                style = Xui.typography.body
            )
        }

    }
}

/**
 * Builds the three selectable options, computes each one's enabled flag from the two inputs, and
 * forwards taps as the matching LockMethod.
 */
@Composable
private fun LockMethodTypesList(
    userRequiredToLockApp: Boolean,
    deviceSecure: Boolean,
    onLockMethodSelected: (LockMethod) -> Unit
) {
    // sortedBy sorts false before true, so enabled options come first, and because the sort is
    // stable each group keeps its listed order. Example: userRequiredToLockApp = true and
    // deviceSecure = false give UNLOCKED false, DEVICE false and PIN true, which sorts to PIN,
    // UNLOCKED, DEVICE.
    val options = listOf(
        LockMethod.UNLOCKED to !userRequiredToLockApp,
        LockMethod.DEVICE to deviceSecure,
        LockMethod.PIN to true
    ).sortedBy { !it.second }

    // The list built above holds only UNLOCKED, DEVICE and PIN, so the else branch is not reached.
    options.forEach { (lockMethod, enabled) ->
        when (lockMethod) {
            LockMethod.UNLOCKED -> {
                LockMethodItem(
                    lockMethod = lockMethod,
                    icon = painterResource(
                        if (Xui.colors.isDark)
                            R.drawable.ic_unlocked_dark
                        else
                            R.drawable.ic_unlocked_light
                    ),
                    title = stringResource(R.string.lock_method_unlocked_title),
                    subtitle = stringResource(R.string.lock_method_unlocked_subtitle),
                    enabled = enabled,
                    description = stringResource(R.string.lock_method_unlocked_description),
                    onClick = {
                        onLockMethodSelected(LockMethod.UNLOCKED)
                    }
                )
            }
            LockMethod.DEVICE -> {
                LockMethodItem(
                    lockMethod = lockMethod,
                    icon = painterResource(
                        if (Xui.colors.isDark)
                            R.drawable.ic_device_lock_dark
                        else
                            R.drawable.ic_device_lock_light
                    ),
                    title = stringResource(R.string.lock_method_device_title),
                    subtitle = stringResource(R.string.lock_method_device_subtitle),
                    enabled = enabled,
                    description = stringResource(R.string.lock_method_device_description),
                    onClick = {
                        onLockMethodSelected(LockMethod.DEVICE)
                    }
                )
            }
            LockMethod.PIN -> {
                LockMethodItem(
                    lockMethod = lockMethod,
                    icon = painterResource(
                        if (Xui.colors.isDark)
                            R.drawable.ic_pin_dark
                        else
                            R.drawable.ic_pin_light
                    ),
                    title = stringResource(R.string.lock_method_pin_title),
                    subtitle = stringResource(R.string.lock_method_pin_subtitle),
                    enabled = enabled,
                    onClick = {
                        onLockMethodSelected(LockMethod.PIN)
                    }
                )
            }
            else -> {
                //do nothing
            }
        }
    }
}

/**
 * Lays out the scrollable body and owns the local flag for the confirmation dialog; selections
 * from both the list and the dialog go to the same onLockMethodSelected callback.
 */
@Composable
fun RequestLockMethodContent(
    modifier: Modifier = Modifier,
    state: RequestLockMethodState,
    deviceSecure: Boolean,
    onLockMethodSelected: (LockMethod) -> Unit
) {
    // The flag is held with remember, so it lasts across recompositions while this composable
    // stays in the composition.
    val dialogVisible = remember { mutableStateOf(false) }

    val scrollState = rememberScrollState()

    // verticalFadingEdge and verticalScroll share one scrollState. The title's top padding is 0dp
    // when showCancelButton is true and 48dp otherwise; the same flag controls the close button in
    // RequestLockMethodScreen's top bar.
    Column(
        modifier
            .fillMaxSize()
            .verticalFadingEdge(scrollState, 48.dp, Xui.colors.background.primary)
            .verticalScroll(scrollState),
        verticalArrangement = RequestLockMethodArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //title text composable
        renderPlainText(
            modifier = Modifier.padding(
                start = 48.dp,
                top = if (state.showCancelButton) 0.dp else 48.dp,
                end = 48.dp
            ),
            text = stringResource(R.string.request_lock_method_title),
            color = Xui.colors.onSurface,
            textAlign = TextAlign.Center,
            style = Xui.typography.headline.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold
            )
        )

        //list of authentication methods
        LockMethodTypesList(
            userRequiredToLockApp = state.userRequiredToLockApp,
            deviceSecure = deviceSecure,
            onLockMethodSelected = onLockMethodSelected
        )

        ////button
        TextButton(
            text = stringResource(R.string.request_lock_method_alternative_button),
            onClick = {
                dialogVisible.setDialogVisible(true)
            },
            modifier = Modifier.padding(bottom = 8.dp)
        )
    }

    // The dialog is composed outside the Column, and only while the flag is true. Dismissing it or
    // pressing cancel clears the flag. The confirm button reports LockMethod.PASSWORD and does not
    // change the flag itself.
    if (dialogVisible.isDialogVisible()) {
        // The dialog message is a formatted string resource that takes state.applicationName as
        // its argument.
        AlertDialog(
            title = stringResource(R.string.request_lock_method_dialog_title),
            text = stringResource(R.string.request_lock_method_dialog_message, state.applicationName),
            onDismissRequest = {
                dialogVisible.setDialogVisible(false)
            },
            buttons = listOf(
                AlertDialogButton(
                    title = stringResource(R.string.request_lock_method_dialog_confirm),
                    onClick = {
                        onLockMethodSelected(LockMethod.PASSWORD)
                    }
                ),
                AlertDialogButton(
                    title = stringResource(R.string.request_lock_method_dialog_cancel),
                    onClick = {
                        dialogVisible.setDialogVisible(false)
                    }
                )
            )
        )
    }
}

/**
 * Reads the flag. Reading value inside composition makes RequestLockMethodContent recompose when
 * the flag changes.
 */
private fun MutableState<Boolean>.isDialogVisible(): Boolean {
    return value
}

/**
 * Writes the flag; each write triggers recomposition of any code that reads it.
 */
private fun MutableState<Boolean>.setDialogVisible(value: Boolean) {
    this.value = value
}

/**
 * Entry point for the screen. It supplies the scaffold, the optional cancel action and a
 * device-secure flag that stays current.
 */
@Composable
fun RequestLockMethodScreen(
    state: RequestLockMethodState,
    onCancelClicked: () -> Unit,
    onLockMethodSelected: (LockMethod) -> Unit,
) {
    // The close icon appears in the top bar only when showCancelButton is true. The scaffold's
    // padding is passed down to the content as a modifier.
    return app.ui.scaffold(
        topBar = {
            if (state.showCancelButton) {
                Row(
                    horizontalArrangement = Arrangement.Start
                ) {
                    app.ui.IconButton(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Cancel",
                        onClick = onCancelClicked
                    )
                }
            }
        }
    ) { padding ->
        val context = LocalContext.current
        // The initial value is computed once, on first composition, and the remembered state keeps
        // it across recompositions; later updates come only from the resume observer below.
        val deviceSecure = remember {
            mutableStateOf(isDeviceSecure2(context))
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on lifecycleOwner, so if the owner changes, the old observer is removed and a new
        // one is added. When added to a lifecycle that is already resumed, the observer receives
        // ON_RESUME at once, so the value is read again right away. Example: the user taps the
        // device link, sets a screen lock, and returns; ON_RESUME sets deviceSecure to true, and
        // DEVICE becomes enabled and moves ahead of the disabled options.
        DisposableEffect(lifecycleOwner) {
            // refresh the device lock state when returning from the system settings
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    deviceSecure.value = isDeviceSecure2(context)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose stops it from writing to this state after the
            // screen leaves the composition.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        // Passing deviceSecure.value reads the state here, so an update from the observer
        // recomposes the content with the new enabled flags.
        RequestLockMethodContent(
            modifier = Modifier.padding(padding),
            state = state,
            deviceSecure = deviceSecure.value,
            onLockMethodSelected = onLockMethodSelected
        )
    }
}
