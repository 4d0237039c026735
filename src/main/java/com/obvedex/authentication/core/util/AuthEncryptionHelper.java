/*
 * Protects a random 32-character PIN with an AES/CBC/PKCS7 key held in the Android keystore, and
 * keeps the Base64 ciphertext and IV in the given SharedPreferences under caller-chosen keys. To
 * store a PIN, callers build a key spec, generate the key, get an encryption cipher and then call
 * createPin. To read it back, they get a decryption cipher, which is rebuilt from the stored IV,
 * and call retrievePin. Ciphers are handed back to the caller rather than kept, so the same key
 * name and preference keys must be passed through every step. Both cipher getters share the
 * keystore handle and reload it on each call.
 */
package com.obvedex.authentication.core.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.obvedex.authentication.core.error.AuthErrorReceiver;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class AuthEncryptionHelper {

    private static final String KEYSTORE = "AndroidKeyStore";
    /**
     * Null when the keystore lookup in the constructor failed; that failure is only reported to
     * the error receiver, not thrown.
     */
    private KeyStore mKeyStore;
    private final SharedPreferences mSharedPreferences;
    private final AuthErrorReceiver mErrorReceiver;

    public AuthEncryptionHelper(SharedPreferences sharedPreferences, AuthErrorReceiver errorReceiver) {
        mSharedPreferences = sharedPreferences;
        mErrorReceiver = errorReceiver;
        try {
            mKeyStore = KeyStore.getInstance(KEYSTORE);
        } catch (KeyStoreException e) {
            mErrorReceiver.onAuthError("xa_1111", "Failed to initialize keystore", e);
        }
    }

    /**
     * Draws each of the 32 characters uniformly from 36 digits and uppercase letters using
     * SecureRandom, giving about 32 × log2(36) ≈ 165 bits of randomness per PIN.
     */
    private String generateRandomPin() {
        SecureRandom r = new SecureRandom();
        StringBuilder pin = new StringBuilder(32);
        String pinChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for(int i = 0; i < 32; i++) {
            pin.append(pinChars.charAt(r.nextInt(pinChars.length())));
        }
        return pin.toString();
    }

    /**
     * Reverses createPin: the stored text is Base64-decoded, decrypted with a cipher already in
     * decrypt mode, and read as UTF-8.
     */
    private String tryDecrypt(Cipher cipher, String encryptedPinBase64) throws Exception {
        byte[] encryptedPin = Base64.decode(encryptedPinBase64, Base64.DEFAULT);
        byte[] decodedPin = cipher.doFinal(encryptedPin);
        return new String(decodedPin, "UTF-8");
    }

    /**
     * The PIN holds only ASCII letters and digits, so its default-charset bytes read back the same
     * as the UTF-8 decoding in tryDecrypt.
     */
    private byte[] tryEncrypt(Cipher cipher, String pinToEncrypt) throws Exception {
            return cipher.doFinal(pinToEncrypt.getBytes());
    }

    /**
     * Both parameters are preference keys, not stored values; both entries are removed in one
     * editor and written asynchronously by apply.
     */
    public void clearData(String ivAlias, String encryptedPin) {

        mSharedPreferences.edit()
            .remove(ivAlias)
            .remove(encryptedPin)
            .apply();
    }

    /**
     * The key requires user authentication, so ciphers built from it only work after the user has
     * authenticated. The builder is returned unbuilt so callers can add settings, such as a
     * validity duration.
     */
    @TargetApi(23)
    public KeyGenParameterSpec.Builder createKeySpecBuilder(String keyName) throws Exception {
        return new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(true)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * Expects a cipher initialised for encryption. Both the ciphertext and the IV are saved
     * because CBC decryption needs the IV the provider chose at init.
     */
    @TargetApi(23)
    public String createPin(Cipher cipher, String ivAlias, String encryptedPinAlias) throws Exception {
        String randomPin = generateRandomPin();

        //Encrypt the pin and store in shared prefs
        byte[] encryptedPin = tryEncrypt(cipher, randomPin);
        String encryptedPinBase64 = Base64.encodeToString(encryptedPin, Base64.DEFAULT);
        mSharedPreferences.edit()
            .putString(encryptedPinAlias, encryptedPinBase64)
            .apply();

        //Get the random IV generated after some content has been encrypted
        //And store in shared prefs
        byte[] iv = cipher.getIV();
        // Stored in a separate apply under ivAlias; getCipherForDecryption returns null until this
        // entry exists.
        String ivBase64 = Base64.encodeToString(iv, Base64.DEFAULT);
        mSharedPreferences.edit()
            .putString(ivAlias, ivBase64)
            .apply();
        // Only the encrypted form is persisted; the plain PIN goes back to the caller for
        // immediate use.
        return randomPin;
    }

    /**
     * The key is created inside the Android keystore under the alias named in the spec, and is
     * found later only by that alias.
     */
    public void generateKey(KeyGenParameterSpec keyGenParameterSpec) throws Exception {

        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    @TargetApi(23)
    Cipher getCipherForDecryption(String keyName, String encryptionIvAlias) throws Exception {
        // Loading with a null parameter initialises the Android keystore before getKey; this is
        // repeated on each call.
        mKeyStore.load(null);

        Cipher cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);

        // A missing key or a missing IV makes this method return null instead of throwing, so
        // callers must check the result. For example, after clearData removes the IV entry, the
        // result is null even though the key still exists.
        SecretKey secretKey = (SecretKey) mKeyStore.getKey(keyName, null);
        if (secretKey == null) {
            return null;
        }

        String base64Iv = mSharedPreferences.getString(encryptionIvAlias, null);
        if (base64Iv == null) {
            return null;
        }
        byte[] iv = Base64.decode(base64Iv, Base64.DEFAULT);

        // The stored IV must be the one saved alongside the ciphertext; with a different IV, CBC
        // garbles the first decrypted block and the padding check may fail.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return cipher;
    }

    @TargetApi(23)
    Cipher getCipherForEncryption(String keyName) throws Exception {

        mKeyStore.load(null);
        SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);

        Cipher cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);

        // No IV is passed, so the provider picks a random one, which createPin later reads and
        // saves.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    /**
     * The cipher must come from getCipherForDecryption, built with the same key and the IV saved
     * for this ciphertext.
     */
    public String retrievePin(Cipher cipher, String encryptedPinAlias) throws Exception {
        String encryptedPinBase64 = mSharedPreferences.getString(encryptedPinAlias, null);
        return tryDecrypt(cipher, encryptedPinBase64);
    }
}
