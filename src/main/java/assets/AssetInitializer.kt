/*
 * Registers, once per process, an initializer that reads the time-zone rules data from the app's
 * assets.
 */
package assets

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import org.threeten.bp.zone.ZoneRulesInitializer

/**
 * Loads the time-zone rules from the app's assets the first time a zone is used.
 */
object AssetInitializer {
    private const val TZDB_ASSET = "org/threeten/bp/TZDB.dat"

    private val initialized = AtomicBoolean()

    /** The rules can be set up once a process; later calls do nothing. */
    @JvmStatic
    fun init(context: Context) {
        // getAndSet returns the old flag, so only the first caller gets past this line, even when
        // calls run concurrently.
        if (initialized.getAndSet(true)) return
        ZoneRulesInitializer.setInitializer(AssetTextTask(context.applicationContext, TZDB_ASSET))
    }
}
