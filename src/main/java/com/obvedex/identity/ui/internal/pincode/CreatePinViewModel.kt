/*
 * Keeps PIN creation in one state flow. The digit, clear, backspace and back handlers each replace
 * the state, and the screen reacts to its flowResult. A full first entry is kept as firstPin, and
 * the pad is emptied for confirmation.
 */
package com.obvedex.identity.ui.internal.pincode

import androidx.lifecycle.ViewModel
import app.lock.AppLockManager
import auth.lock.FlowResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pincode.PinUiState

/**
 * Creates a PIN: the user types it, then types it again to confirm; a match saves it with the
 * lock manager, a mismatch starts over.
 */
class CreatePinViewModel(
    private val lockService: AppLockManager,
) : ViewModel() {
    private val state = MutableStateFlow(PinUiState())
    val uiState: StateFlow<PinUiState> = state

    fun onPinPadDigitClicked(digit: String) {
        val current = state.value
        // Input is ignored once the PIN is saved (the pad is disabled) or when the pin is already
        // at full length.
        if (!current.isEnabled || current.pin.length >= PIN_LENGTH) return
        val pin = current.pin + digit
        // A partial pin also clears any error shown from a failed confirmation.
        if (pin.length < PIN_LENGTH) {
            state.value = current.copy(pin = pin, isError = false)
            return
        }
        // Example with 4 digits: typing 1234 stores firstPin 1234 and empties the pad. Typing 1234
        // again saves it. Typing 1235 instead clears both and flags an error.
        state.value = when (val first = current.firstPin) {
            null -> current.copy(pin = "", firstPin = pin, isError = false)
            pin -> {
                lockService.setPinCode(pin)
                // Keeps the full pin and disables the pad so no further digits are taken after
                // saving.
                current.copy(pin = pin, isEnabled = false, flowResult = FlowResult.CloseWithResult(FlowResult.FlowResultCompleted))
            }
            else -> current.copy(pin = "", firstPin = null, isError = true)
        }
    }

    fun onClearClicked() {
        state.value = state.value.copy(pin = "")
    }

    fun onBackspaceClicked() {
        state.value = state.value.let { it.copy(pin = it.pin.dropLast(1)) }
    }

    fun onBackClicked() {
        // Back only sets completion; it saves nothing.
        state.value = state.value.copy(flowResult = FlowResult.FlowResultCompleted)
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
