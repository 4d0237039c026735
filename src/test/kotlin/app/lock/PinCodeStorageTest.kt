/*
 * Tests PinCodeStorage on top of a real EncryptedPreferences under Robolectric with a plain
 * Application. It sets the attempt counts directly instead of entering PINs, then reads the block
 * state back.
 */
package app.lock

import android.app.Application
import android.content.Context
import app.util.EncryptedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The PIN lockout rules: the block grows with the failed attempts and ends permanent at six;
 * clearing the block state keeps the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinCodeStorageTest {
    private val storage = PinCodeStorage(EncryptedPreferences(RuntimeEnvironment.getApplication()))

    @Test
    fun failedAttemptsBlockForLongerUntilPermanentlyBlocked() {
        storage.setPinCode("1234")
        storage.setAttempts(1)
        storage.applyBlockTime()
        // One attempt gives no block, so the remaining time is zero or negative.
        assertTrue(storage.getRemainingBlockTime() <= 0)

        storage.setAttempts(3)
        storage.applyBlockTime()
        // Three attempts block for about 30 s. The 25,000 ms lower bound leaves room for the time
        // that passes between apply and read.
        assertTrue(storage.getRemainingBlockTime() in 25_000..30_000)
        assertFalse(storage.isBlockedForever())

        storage.setAttempts(6)
        storage.applyBlockTime()
        assertTrue(storage.isBlockedForever())

        storage.clearBlockState()
        assertFalse(storage.isBlockedForever())
        assertEquals(0, storage.getAttempts())
        assertTrue(storage.matchesPinCode("1234"))
        assertFalse(storage.matchesPinCode("4321"))
    }

    @Test
    fun pinIsNotKeptInPlainTextInItsPreferencesFile() {
        storage.setPinCode("1234")
        // Opens the same file name that EncryptedPreferences uses by default, through plain
        // SharedPreferences, so the stored entries are seen as they were written.
        val plain = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.obvedex.identity.integration.secure", Context.MODE_PRIVATE)
        assertFalse(plain.all.containsValue("1234"))
    }
}
