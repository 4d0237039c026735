package app.locale

/**
 * Platform and environment specific reference to a BCP 47 locale object.
 * Two instances are equal when their language tags are equal.
 */
class LanguageTag(

    /**
     * [PlatformLocale] for the language tag attached to this object.
     *
     * @see [PlatformLocale]
     */
    val platformLocale: PlatformLocale
) {

    /**
     * Parses the tag through whichever factory LocaleProviders returns at call time.
     */
    constructor(languageTag: String) : this(
        platformLocale = LocaleProviders.localeFactory().forLanguageTag(languageTag)
    )

    /**
     * BCP 47 language tag of the [platformLocale].
     */
    val languageTag: String
        get() = platformLocale.languageTag()

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LanguageTag) return false
        if (this === other) return true
        // Compares tag strings, so different platform locale objects with the same tag are equal.
        return languageTag == other.languageTag
    }

    /**
     * Hashes the same string that equals compares, keeping the equals and hashCode contract.
     */
    override fun hashCode(): Int = languageTag.hashCode()

    override fun toString(): String = languageTag

    companion object {

        /**
         * System preferred primary locale.
         */
        fun defaultTag(): LanguageTag = LocaleProviders.localeFactory().localeList()[0]
    }
}
