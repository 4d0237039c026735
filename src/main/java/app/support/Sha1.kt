package app.support

import java.security.MessageDigest

/** The SHA-1 digest of the text's UTF-8 bytes, as 40 lowercase hex digits. */
fun String.sha1Hex(): String =
    MessageDigest.getInstance("SHA-1").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
