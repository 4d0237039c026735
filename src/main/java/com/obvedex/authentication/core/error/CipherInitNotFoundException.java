package com.obvedex.authentication.core.error;

/**
 * Exception thrown when the Cipher initialization vector is not found in the preferences.
 */
public class CipherInitNotFoundException extends Exception {

    public CipherInitNotFoundException() {
        // The message names the preference key 'cipher_init', so it must change along with that
        // key.
        super("Could not read preference with key 'cipher_init'");
    }
}
