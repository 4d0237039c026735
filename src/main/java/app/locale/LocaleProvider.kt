/*
 * Wraps java.util.Locale values in JavaLocale so the shared locale code gets platform locales on
 * the JVM.
 */
package app.locale

import java.util.Locale

/**
 * [LocaleFactory] implementation for JVM targets.
 */
internal class LocaleProvider(
) : LocaleFactory {

    override fun localeList(): LocaleList {
        // The list holds only the JVM default locale.
        val platformLocale = Locale.getDefault().let(::JavaLocale)
        return LocaleList(listOf(LanguageTag(platformLocale)))
    }

    override fun forLanguageTag(languageTag: String): PlatformLocale {
        return Locale.forLanguageTag(languageTag).let(::JavaLocale)
    }
}
