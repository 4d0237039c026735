/*
 * Builds TimeoutLockStrategy with a five-minute timeout and moves a bare activity through pause
 * and resume while ShadowSystemClock jumps ahead. canHandle then says whether that return must
 * lock, and cleanUp resets the strategy's record.
 */
package app.lock2

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/**
 * The app lock's timeout: an app that was in the background longer than the timeout must be
 * locked when it comes back; a shorter absence or a cleanup leaves it unlocked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeoutLockStrategyTest {
    /**
     * 5 minutes is 300000 ms.
     */
    private val strategy = TimeoutLockStrategy(RuntimeEnvironment.getApplication(), TimeUnit.MINUTES.toMillis(5))
    private val activity = Robolectric.buildActivity(Activity::class.java).setup()

    @Test
    fun locksAfterMoreThanFiveMinutesInTheBackground() {
        activity.pause()
        // One second more than the timeout.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5).plusSeconds(1))
        activity.resume()
        assertTrue(strategy.canHandle(activity.get()))

        strategy.cleanUp()
        // After cleanUp the same return no longer counts as a lock.
        assertFalse(strategy.canHandle(activity.get()))
    }

    @Test
    fun staysUnlockedAfterAShortAbsence() {
        activity.pause()
        // Four minutes is under the five-minute timeout.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        activity.resume()
        assertFalse(strategy.canHandle(activity.get()))
    }
}
