/*
 * Drives a four-digit PIN entry screen by checking entered digits against AppLockManager and
 * keeping the result in a saved PinCodeState. The fourth digit triggers verification. On success,
 * verification publishes an Unlocked step as the flow result. On failure, it marks a permanent
 * block, starts a per-second countdown from the manager's remaining block time, or schedules a
 * five-second PIN reset. The timer and reset job are kept in fields so later calls can cancel
 * them, and the init block repeats the lockout check so an existing block shows at once.
 */
package pincode

import android.os.CountDownTimer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.lock.AppLockManager
import auth.lock.FlowResult
import auth.lock.StateBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewstate.StateStore
import viewstate.stateSaver

class EnterPinCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val lockService: AppLockManager,
) : StateBaseViewModel<PinCodeState>() {
    override val store: StateStore<PinCodeState> = createStateStore(
        initialValue = PinCodeState(),
        saver = stateSaver(savedStateHandle)
    )

    /**
     * Only one countdown should run; startLockoutTimer cancels the previous timer before replacing
     * it.
     */
    private var lockoutTimer: CountDownTimer? = null

    init {
        if (lockService.isPermanentlyBlocked()) {
            // -1 marks a lockout that never expires
            updateState { it.copy(lockoutState = LockoutState.LockedOut(-1L)) }
        } else {
            val timeLeftMs = lockService.getRemainingBlockTime()
            if (timeLeftMs > 0L) {
                startLockoutTimer(timeLeftMs)
            }
        }
    }

    private var step: PinStep? = null
    private var pendingJob: Job? = null

    private fun onPinCodeInvalid() {
        if (lockService.isPermanentlyBlocked()) {
            updateState { it.copy(lockoutState = LockoutState.LockedOut(-1L)) }
            return
        }

        // Zero or negative time means this failure caused no block, so the wrong PIN stays shown
        // for five seconds before clearing.
        val timeLeftMs = lockService.getRemainingBlockTime()
        if (timeLeftMs <= 0L) {
            updateState { it.copy(lockoutState = LockoutState.NotLocked) }
            pendingJob = this@EnterPinCodeViewModel.viewModelScope.launch {
                waitAndResetPinCode()
            }
            return
        }

        startLockoutTimer(timeLeftMs)
    }

    private fun onPinCodeCleared() {
        updateState { it.copy(pin = "", lockoutState = LockoutState.Ready) }
    }


    private fun startLockoutTimer(timeLeftMs: Long) {
        updateState { it.copy(lockoutState = LockoutState.LockedOut(timeLeftMs)) }
        lockoutTimer?.cancel()
        // Ticks every 1000 ms: with 30000 ms left the state goes LockedOut(30000), then about
        // LockedOut(29000) and so on, and onFinish restores Ready with an empty pin.
        lockoutTimer = object : CountDownTimer(timeLeftMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateState { it.copy(lockoutState = LockoutState.LockedOut(millisUntilFinished)) }
            }

            override fun onFinish() {
                onPinCodeCleared()
            }
        }.start()
    }

    private fun verifyPinCode() {
        val isValid = lockService.checkPinCode(state.pin)
        if (!isValid) {
            onPinCodeInvalid()
        } else {
            updateState { it.copy(locked = true) }
            updateStep(PinStep.Unlocked)
        }
    }

    override fun loadInitialState() {
        updateState { it.copy(result = FlowResult.FlowResultCancelled) }
    }

    fun checkLockout() {
        pendingJob?.cancel()
        updateStep(
            if (state.lockoutState == LockoutState.LockedOut(-1L)) PinStep.Blocked
            else PinStep.Idle
        )
    }

    fun deleteLastDigit() {
        updateState {
            it.copy(pin = state.pin.dropLast(1))
        }
    }

    fun clearPin() {
        updateState {
            it.copy(pin = "")
        }
    }

    fun enterDigit(digit: String) {
        // Typing during the five-second wait cancels it and clears the failed PIN first, so this
        // digit starts a new entry.
        if (pendingJob?.isActive == true) {
            pendingJob?.cancel()
            onPinCodeCleared()
        }
        updateState {
            it.copy(pin = state.pin + digit)
        }
        // A complete PIN has four digits
        if (state.pin.length == 4) {
            verifyPinCode()
        }
    }

    fun updateStep(step: PinStep?) {
        val value = step ?: PinStep.Idle
        this.step = value
        updateState {
            it.copy(
                result = FlowResult.CloseWithResult(value)
            )
        }
    }

    suspend fun waitAndResetPinCode() {
        // Runs inside the pendingJob coroutine, so checkLockout and enterDigit can cancel it
        // before the pin is cleared.
        delay(5000L)
        onPinCodeCleared()
    }

    override fun onCleared() {
        lockoutTimer?.cancel()
        lockoutTimer = null
        super.onCleared()
    }

}
