package com.obvedex.identity.ui.internal

import androidx.biometric.BiometricPrompt

/**
 * Formats a biometric error code into a message describing
 * the error and the original error string.
 */
fun formatError(code: Int, msg: CharSequence): String = describeErrorCode(code, msg)

/**
 * Translates a [BiometricPrompt] error constant into its name, falling back to
 * the raw code for unknown values.
 */
private fun describeErrorCode(code: Int, msg: CharSequence): String {
    // The BiometricPrompt constants are plain Ints, so an unknown code still produces a readable
    // name with its number, e.g. 99 gives "ERROR_UNKNOWN_CODE_99".
    val name = when (code) {
        BiometricPrompt.ERROR_HW_UNAVAILABLE -> "ERROR_HW_UNAVAILABLE"
        BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> "ERROR_UNABLE_TO_PROCESS"
        BiometricPrompt.ERROR_TIMEOUT -> "ERROR_TIMEOUT"
        BiometricPrompt.ERROR_NO_SPACE -> "ERROR_NO_SPACE"
        BiometricPrompt.ERROR_CANCELED -> "ERROR_CANCELED"
        BiometricPrompt.ERROR_LOCKOUT -> "ERROR_LOCKOUT"
        BiometricPrompt.ERROR_VENDOR -> "ERROR_VENDOR"
        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> "ERROR_LOCKOUT_PERMANENT"
        BiometricPrompt.ERROR_USER_CANCELED -> "ERROR_USER_CANCELED"
        BiometricPrompt.ERROR_NO_BIOMETRICS -> "ERROR_NO_BIOMETRICS"
        BiometricPrompt.ERROR_HW_NOT_PRESENT -> "ERROR_HW_NOT_PRESENT"
        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> "ERROR_NEGATIVE_BUTTON"
        BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> "ERROR_NO_DEVICE_CREDENTIAL"
        else -> "ERROR_UNKNOWN_CODE_$code"
    }
    // Example: ERROR_TIMEOUT with message "Timed out" yields "BIOMETRIC_RESULT: ERROR_TIMEOUT,
    // Msg: Timed out".
    return "BIOMETRIC_RESULT: $name, Msg: $msg"
}
