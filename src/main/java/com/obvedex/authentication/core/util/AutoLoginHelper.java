/*
 * Wraps AuthEncryptionHelper for auto-login with fixed preference keys and a fixed key alias, so
 * the PIN, its IV and the keystore key always use the same names. createAutoLoginPin generates a
 * key and an encryption cipher, then stores a new encrypted PIN. retrieveAutoLoginPin builds a
 * decryption cipher from the stored IV and decrypts the PIN. The cipher field carries the cipher
 * from setup to the call that follows it. Setup failures are reported to the error receiver and
 * then rethrown.
 */
package com.obvedex.authentication.core.util;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;

import com.obvedex.authentication.core.error.AuthErrorReceiver;

import javax.crypto.Cipher;

/**
 * Class helps simplify encryption of the PIN for AutoLogin
 */
public class AutoLoginHelper {

    public static final String CIPHER_IV_ALIAS = "device_lock_cypher_init";
    public static final String ENCRYPTED_PIN = "device_lock_encrypted_pin";
    public static final String DEVICE_LOCK_KEY_NAME = "device_lock_key";

    private final AuthEncryptionHelper mAuthEncryptionHelper;
    private final AuthErrorReceiver mErrorReceiver;
    private Cipher cipher;

    public AutoLoginHelper(AuthErrorReceiver errorReceiver, AuthEncryptionHelper authEncryptionHelper) {
        mErrorReceiver = errorReceiver;
        mAuthEncryptionHelper = authEncryptionHelper;
    }

    /**
     * Sets up cipher for decryption
     */
    @TargetApi(23)
    private void setupForDecryption() throws Exception {
        try {
            // getCipherForDecryption returns null rather than throwing when the key or stored IV
            // is missing, so cipher can end up null here without any error being reported.
            cipher = mAuthEncryptionHelper.getCipherForDecryption(DEVICE_LOCK_KEY_NAME, CIPHER_IV_ALIAS);
        } catch (Exception e) {
            mErrorReceiver.onAuthError("xa_1203", "Failure to decrypt key", e);
            throw e;
        }
    }

    @TargetApi(23)
    private void setupForEncryption() throws Exception {
        try {
            KeyGenParameterSpec.Builder keyGenSpecBuilder = mAuthEncryptionHelper.createKeySpecBuilder(DEVICE_LOCK_KEY_NAME);
            //set this to our desired duration
            keyGenSpecBuilder.setUserAuthenticationValidityDurationSeconds(60*60*24);
            // A key is generated under DEVICE_LOCK_KEY_NAME on every PIN creation, before the
            // encryption cipher is fetched for that alias.
            mAuthEncryptionHelper.generateKey(keyGenSpecBuilder.build());

            cipher = mAuthEncryptionHelper.getCipherForEncryption(DEVICE_LOCK_KEY_NAME);
        } catch (Exception e) {
            mErrorReceiver.onAuthError("xa_1202", "Failure to encrypt key", e);
            throw e;
        }
    }

    public void clearAutoLoginData() {
        mAuthEncryptionHelper.clearData(CIPHER_IV_ALIAS, ENCRYPTED_PIN);
    }

    public String createAutoLoginPin() throws Exception {

        setupForEncryption();
        // Overwrites both stored entries with a new PIN and its IV.
        return mAuthEncryptionHelper.createPin(cipher, CIPHER_IV_ALIAS, ENCRYPTED_PIN);
    }

    @TargetApi(23)
    public String retrieveAutoLoginPin() throws Exception {
        setupForDecryption();
        return mAuthEncryptionHelper.retrievePin(cipher, ENCRYPTED_PIN);
    }
}
