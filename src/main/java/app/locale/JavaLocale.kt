package app.locale

import java.util.Locale

/**
 * Platform and environment specific reference to a BCP 47 locale object.
 *
 * @see PlatformLocale
 */
internal class JavaLocale(val javaLocale: Locale) : PlatformLocale {

    /**
     * Produces the BCP 47 form, e.g. "en-US" for Locale.US.
     */
    override fun languageTag(): String = javaLocale.toLanguageTag()
}
