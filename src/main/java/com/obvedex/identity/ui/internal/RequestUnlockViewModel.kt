/*
 * Runs the unlock screen. It builds a LockedState from AppLockManager (lock flag and active
 * method) and the configured application name. On creation it locks the app if needed, then routes
 * the first attempt to the entry screen that matches the lock method. Later UI calls start
 * retries, store a newly chosen method, or unlock. Unlocking resets the lock manager, publishes
 * ApplicationUnlocked, and then either shows UnlockedState or closes with Completed.
 */
package com.obvedex.identity.ui.internal

import androidx.lifecycle.SavedStateHandle
import auth.lock.ApiConfig
import auth.lock.AuthEvent
import auth.lock.FlowResult
import auth.lock.LockMethod
import auth.lock.StateBaseViewModel
import auth.TokenValidator
import com.obvedex.identity.services.token.TokenService
import app.events.EventBus
import app.lock.AppLockManager
import logging.AppLogger
import viewstate.StateStore
import viewstate.stateSaver

internal class RequestUnlockViewModel(
    private val dependencies: ApiConfig,
    private val lockService: AppLockManager,
    private val eventService: EventBus,
    private val tokenService: TokenService,
    savedStateHandle: SavedStateHandle,
) : StateBaseViewModel<LockedState>() {
    /**
     * Construction throws IllegalStateException when the lock manager has no active method, so one
     * must be set before this view model is created.
     */
    override val store: StateStore<LockedState> =
        createStateStore(
            initialValue =
                LockedState(
                    isApplicationLocked = lockService.isApplicationLocked(),
                    lockMethod =
                        lockService.getActiveLockMethod()
                            ?: throw IllegalStateException("RequestLock was opened without an active LockMethod being set"),
                    applicationName = dependencies.applicationNameString,
                    attemptState = AttemptState.NOT_ATTEMPTED,
                ),
            stateSaver(savedStateHandle),
        )

    override fun loadInitialState() {
        updateState {
            it.copy(
                navigationState = FlowResult.FlowResultCancelled,
            )
        }
    }

    /**
     * Runs after store is assigned, because Kotlin executes property initializers and init blocks
     * in declaration order, so currentState() is usable here.
     */
    init {
        // When the state reports the app unlocked, this locks it, announces the lock with the
        // current method, and sets the flag so the stored state matches the lock manager.
        if (!currentState().isApplicationLocked) {
            lockService.lockApplication()
            eventService.dispatchEvent(AuthEvent.ApplicationLocked(currentState().lockMethod))
            updateState {
                it.copy(
                    isApplicationLocked = true,
                )
            }
        }

        // Only a state still at NOT_ATTEMPTED routes to an entry screen; any other attemptState is
        // marked CANCELLED instead. For example, NOT_ATTEMPTED with PIN becomes FIRST_ATTEMPT and
        // then PinEntryState.
        if (currentState().attemptState == AttemptState.NOT_ATTEMPTED) {
            updateState {
                it.copy(
                    attemptState = AttemptState.FIRST_ATTEMPT,
                )
            }

            when (currentState().lockMethod) {
                LockMethod.DEVICE -> {
                    updateLockedState {
                        it.copy(
                            navigationState =
                                LockScreenState.RequestBiometricLock(
                                    applicationName = dependencies.applicationNameString,
                                ),
                        )
                    }
                }

                LockMethod.PIN -> {
                    updateState {
                        it.copy(
                            navigationState = LockScreenState.PinEntryState,
                        )
                    }
                }

                LockMethod.PASSWORD -> {
                    updateLockedState {
                        it.copy(
                            navigationState = LockScreenState.PasswordEntryState,
                        )
                    }
                }

                // UNLOCKED needs no credential, so init goes straight through requestUnlock.
                LockMethod.UNLOCKED -> {
                    requestUnlock(LockMethod.UNLOCKED)
                }

                else -> {
                    // do nothing
                }
            }
        } else {
            updateState {
                it.copy(
                    attemptState = AttemptState.CANCELLED,
                )
            }
        }
    }

    /**
     * Stores the chosen method in the lock manager and closes with Completed, without touching the
     * lock flag or attemptState.
     */
    fun onLockMethodSelected(lockMethod: LockMethod) {
        lockService.setLockMethod(lockMethod)
        updateState {
            it.copy(
                navigationState = FlowResult.CloseWithResult(RequestLockContract.RequestLockResult.Completed),
            )
        }
    }

    /**
     * Setting ATTEMPTING marks a retry, as opposed to the FIRST_ATTEMPT set in init.
     */
    fun startDeviceAttempt() {
        updateState {
            it.copy(
                attemptState = AttemptState.ATTEMPTING,
                navigationState = LockScreenState.RequestBiometricLock(dependencies.applicationNameString),
            )
        }
    }

    fun cancel() {
        updateState {
            it.copy(
                navigationState = LockScreenState.ClearedState,
            )
        }
    }

    fun attemptPassword() {
        updateState {
            it.copy(
                attemptState = AttemptState.ATTEMPTING,
                navigationState = LockScreenState.PasswordEntryState,
            )
        }
    }

    fun attemptPin() {
        updateState {
            it.copy(
                attemptState = AttemptState.ATTEMPTING,
                navigationState = LockScreenState.PinEntryState,
            )
        }
    }

    /**
     * Closes with Completed only when the lock manager reports the app unlocked; otherwise the
     * state is left as it is.
     */
    fun checkLockState() {
        if (!lockService.isApplicationLocked()) {
            updateState {
                it.copy(
                    navigationState = FlowResult.CloseWithResult(RequestLockContract.RequestLockResult.Completed),
                )
            }
        }
    }

    /**
     * Re-enters the entry path for the stored method. DEVICE, PIN and PASSWORD mark ATTEMPTING,
     * UNLOCKED unlocks directly, and any other method changes nothing.
     */
    fun retryUnlock() {
        when (currentState().lockMethod) {
            LockMethod.DEVICE -> startDeviceAttempt()
            LockMethod.PIN -> attemptPin()
            LockMethod.PASSWORD -> attemptPassword()
            LockMethod.UNLOCKED -> requestUnlock(LockMethod.UNLOCKED)
            else -> {
            }
        }
    }

    /**
     * lockMethod is only logged and placed in the event; the unlock itself happens whichever
     * method is passed.
     */
    fun requestUnlock(lockMethod: LockMethod) {
        // Read before the lock state is reset below.
        val isBlocked = lockService.isPermanentlyBlocked()

        AppLogger.log("onRequestUnlock: Current lock method: $lockMethod")
        lockService.resetLockState()
        eventService.dispatchEvent(AuthEvent.ApplicationUnlocked(lockMethod))

        updateState {
            it.copy(
                navigationState =
                    if (isBlocked) {
                        LockScreenState.UnlockedState
                    } else {
                        FlowResult.CloseWithResult(RequestLockContract.RequestLockResult.Completed)
                    },
            )
        }
    }

    /**
     * The block receives the current state both as receiver and as argument, and its result
     * replaces the stored snapshot directly.
     */
    fun updateLockedState(block: LockedState.(LockedState) -> LockedState) = updateStateSnapshot(currentState().block(currentState()))

    /**
     * Validates the token returned by the token service and reads no view state.
     */
    fun isTokenValid() = TokenValidator.isValid(tokenService.getActiveToken())
}
