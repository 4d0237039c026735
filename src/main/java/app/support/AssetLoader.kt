package app.support

import android.content.Context
import java.io.IOException

/** Reads the app's bundled assets, such as the demo data. */
object AssetLoader {
    /** The whole asset as UTF-8 text; a missing asset throws [IOException]. */
    @JvmStatic
    @Throws(IOException::class)
    fun readAssetAsString(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
