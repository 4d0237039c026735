/*
 * Keeps the PIN code, the failed-attempt count, a block deadline and a permanent-block flag in
 * encrypted preferences. The caller raises the attempt count and then calls applyBlockTime, which
 * turns that count into a deadline or a permanent block. getRemainingBlockTime measures the time
 * left against that deadline.
 */
package app.lock

import app.util.EncryptedPreferences
import java.util.Date

class PinCodeStorage(private val identityDataStorage: EncryptedPreferences) {
    /**
     * A missing deadline reads as 0, the epoch, so the remaining time is negative and nothing is
     * blocked.
     */
    private fun getBlockTime(): Date {
        val time = identityDataStorage.getLong(BLOCK_TIME, 0)
        return Date(time)
    }

    private fun removeKey(key: String) = identityDataStorage.remove(key)

    private fun writeBlockForever() = identityDataStorage.putBoolean(BLOCK_FOREVER, true)

    fun isBlockedForever(): Boolean = identityDataStorage.getBoolean(BLOCK_FOREVER, false)
    /**
     * A missing PIN and an empty stored PIN both count as no PIN.
     */
    fun hasPinCode(): Boolean = !identityDataStorage.getString(PIN_CODE, "").isNullOrEmpty()

    fun getAttempts(): Int = identityDataStorage.getInt(ATTEMPTS, 0)

    fun clearBlockState() {
        removeKey(ATTEMPTS)
        removeKey(BLOCK_TIME)
        removeKey(BLOCK_FOREVER)
    }

    fun clearAllPinData() {
        removeKey(PIN_CODE)
        clearBlockState()
    }

    fun setAttempts(attempts: Int) = identityDataStorage.putInt(ATTEMPTS, attempts)

    fun setPinCode(pin: String) = identityDataStorage.putString(PIN_CODE, pin)

    fun matchesPinCode(pinCode: String): Boolean {
        return pinCode == identityDataStorage.getString(PIN_CODE, "")
    }

    /**
     * For example, 2 attempts block for 5 seconds and 6 or more set the permanent flag. With 0 or
     * 1 attempts the current time is stored, which unblocks at once.
     */
    fun applyBlockTime() {
        val blockTime = when (getAttempts()) {
            0, 1 -> 0 // Always 0
            2 -> 5 * 1000 // 5 seconds
            3 -> 30 * 1000 // 30 seconds
            4 -> 2 * 60 * 1000 // 2 minutes
            5 -> 5 * 60 * 1000 // 5 minutes
            6 -> -1 // forever
            else -> -1
        }
        if (blockTime == -1) {
            writeBlockForever()
        } else {
            val blockedUntil = Date(System.currentTimeMillis() + blockTime)
            identityDataStorage.putLong(BLOCK_TIME, blockedUntil.time)
        }
    }
    fun getRemainingBlockTime(): Long {
        val now =  Date(System.currentTimeMillis()).time
        val blockedUntil = getBlockTime().time
        // A positive result means the PIN is still blocked. For example, a deadline 5000 ms ahead
        // gives 5000.
        return blockedUntil - now
    }
    companion object {
        private const val PIN_CODE = "com.obvedex.identity.integration.PIN_CODE"
        private const val ATTEMPTS = "com.obvedex.identity.integration.ATTEMPTS"
        private const val BLOCK_TIME = "com.obvedex.identity.integration.BLOCK_TIME"
        private const val BLOCK_FOREVER = "com.obvedex.identity.integration.BLOCK_FOREVER"
    }
}
