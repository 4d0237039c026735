package app.datetime

/**
 * Wraps this object in an [Optional]. An non-null instance are always wrapped in [Some],
 * [Empty] otherwise.
 */
fun <T : Any> T?.toOptional(): Optional<T> {
    // Null always becomes Empty and any other value becomes Some.
    return if(this == null) Empty else Some(this)
}
