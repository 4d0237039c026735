package com.obvedex.authentication.core.error;

/**
 * Exception thrown when the Keystore can't find an entry with the required alias
 */
public class KeystoreInvalidAliasException extends Exception {

    public KeystoreInvalidAliasException() {
        // The message names the alias 'fingerprint_key', so it must change along with that alias.
        super("Could not get key with alias 'fingerprint_key' from keystore");
    }
}
