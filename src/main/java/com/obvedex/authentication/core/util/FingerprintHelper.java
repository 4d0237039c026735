package com.obvedex.authentication.core.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.error.CipherInitNotFoundException;
import com.obvedex.authentication.core.error.KeystoreInvalidAliasException;
import com.obvedex.authentication.core.error.NoEnrolledFingerprintsException;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Class helps simplify the use of the fingerprint APIs by checking to see if a fingerprint is set up
 * and if so providing you with a crypto object to use
 *
 * To encrypt
 * call {@link #setupForEncryption()}
 * call {@link #getCryptoObject(Context)} to pass into the fingerprint authentication call
 * once authenticated call {@link #createFingerprintPin()} to store the encrypted pin
 * the fields will be stored in the shared preferences you passed as parameters
 * {@link #ENCRYPTED_PIN} & {@link #CYPHER_INIT}
 *
 * To decrypt
 * call {@link #setupForDecryption()}
 * call {@link #getCryptoObject(Context)} to pass into the fingerprint authentication call
 * once authenticated call {@link #retrievePin()} to retrieve the encrypted pin
 */
public class FingerprintHelper {

    /**
     * Manages the fingerprint-bound keystore key and the encrypted PIN, following the flow
     * described in the class comment above.
     */
    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String FINGERPRINT_KEY_NAME = "fingerprint_key";

    public static final String ENCRYPTED_PIN = "encrypted_pin";
    public static final String CYPHER_INIT = "cypher_init";

    private Cipher cipher;
    private KeyStore mKeyStore;
    private FingerprintManager.CryptoObject mCryptoObject;
    private SharedPreferences mSharedPreferences;
    private AuthErrorReceiver mErrorReceiver;

    public FingerprintHelper(SharedPreferences sharedPreferences, AuthErrorReceiver errorReceiver) {
        mSharedPreferences = sharedPreferences;
        mErrorReceiver = errorReceiver;
        try {
            mKeyStore = KeyStore.getInstance(KEYSTORE);
        } catch (KeyStoreException e) {
            mErrorReceiver.onAuthError("xa_1111", "Failed to initialize keystore", e);
        }
    }

    /**
     * Static, so it can clear the data without a keystore instance; the key itself stays in the
     * keystore.
     */
    public static void clearFingerprintData(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(CYPHER_INIT);
        editor.remove(ENCRYPTED_PIN);
        editor.apply();
    }

    @TargetApi(23)
    private boolean createKey() throws Exception {
        try {
            mKeyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            // This key has no validity duration, so each use needs a fresh fingerprint
            // authentication passed through the CryptoObject.
            keyGenerator.init(new KeyGenParameterSpec.Builder(FINGERPRINT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Method checks if the device supports fingerprint, will return false for
     * devices without fingerprint scanners or enrolled fingerprints
     *
     * @return true if the device can support fingerprint and has at least one on device
     */
    public static boolean deviceSupported(Context context) {
        return doesDeviceSupportFingerprint(context);
    }

    /**
     * Both checks must pass: hardware that is present but has no enrolled fingerprint counts as
     * unsupported.
     */
    private static boolean doesDeviceSupportFingerprint(Context context) throws SecurityException {
        return isHardwareDetected(context) && hasEnrolledFingerprints(context);
    }

    /**
     * Produces the same 32-character alphabet PIN as AuthEncryptionHelper, with about 165 bits of
     * randomness.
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
     * @return the compat fingerprint manager for the given context
     */
    private static FingerprintManagerCompat getFingerprintManager(Context context){
        return FingerprintManagerCompat.from(context);
    }

    private static boolean hasEnrolledFingerprints(Context context) {
        return getFingerprintManager(context).hasEnrolledFingerprints();
    }

    /**
     * Set up means a CryptoObject exists; it does not mean the fingerprint authentication has
     * succeeded yet.
     */
    private boolean isCipherSetup(){
        return mCryptoObject != null;
    }

    private static boolean isHardwareDetected(Context context) {
        return getFingerprintManager(context).isHardwareDetected();
    }

    /**
     * AssertionError is an Error, so catch blocks that only catch Exception will not stop it.
     */
    private void throwDeviceNotSupportedException() {
        throw new AssertionError("You have started a fingerprint class from a non-fingerprint enabled device" +
            ", please add UI checks to make sure the users cannot reach this point");
    }

    private void throwNotSetupException(){
        throw new AssertionError("This class needs to be instantiated first either for Encryption or Decryption" +
                " with setupForEncryption() or setupForDecryption");
    }

    private String tryDecrypt(Cipher cipher, String encryptedPinBase64) throws Exception{

        try {
            byte[] encryptedPin = Base64.decode(encryptedPinBase64, Base64.DEFAULT);
            byte[] decodedPin = cipher.doFinal(encryptedPin);
            return new String(decodedPin, "UTF-8");

        } catch (BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
            throw e;
        }
    }

    private byte[] tryEncrypt(Cipher cipher, String pinToEncrypt) throws Exception{
        try {
            return cipher.doFinal(pinToEncrypt.getBytes());
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw e;
        }
    }

    /**
     * This method encrypts a random PIN and saves it in the shared preferences along with the IV vector
     * to decrypt it
     * Only call this after authentication with a cipher for encryption
     *
     * @return a random pin after it is stored successfully
     */
    public String createFingerprintPin() throws Exception {
        // The cipher must already have been authenticated through the CryptoObject, otherwise
        // doFinal throws for a key that requires user authentication.
        if(!isCipherSetup()){
            throwNotSetupException();
        }

        String randomPin = generateRandomPin();

        //Encrypt the pin and store in shared prefs
        byte[] encryptedPin = tryEncrypt(cipher, randomPin);
        String encryptedPinBase64 = Base64.encodeToString(encryptedPin, Base64.DEFAULT);
        mSharedPreferences.edit()
                .putString(ENCRYPTED_PIN, encryptedPinBase64)
                .apply();

        //Get the random IV generated after some content has been encrypted
        //And store in shared prefs
        byte[] iv = cipher.getIV();
        String ivBase64 = Base64.encodeToString(iv, Base64.DEFAULT);
        mSharedPreferences.edit()
                .putString(CYPHER_INIT, ivBase64)
                .apply();
        return randomPin;
    }

    /**
     * Returns the crypto object to call authentication with
     */
    @TargetApi(23)
    public FingerprintManager.CryptoObject getCryptoObject(Context context){
        // Missing enrolment gets its own exception; missing hardware falls through to the
        // AssertionError.
        if(!deviceSupported(context)){
            if(!hasEnrolledFingerprints(context)){
                throw new NoEnrolledFingerprintsException();
            }
            throwDeviceNotSupportedException();
        }

        if(!isCipherSetup()){
            throwNotSetupException();
        }

        return mCryptoObject;
    }

    /**
     * This decrypts the stored PIN using the cipher set up for decryption
     * @return the PIN if the cipher works
     * @throws Exception if any of the cipher functions fail
     */
    public String retrievePin() throws Exception {
        if(!isCipherSetup()){
            throwNotSetupException();
        }

        // Returns null if nothing is stored, and the decode step then fails.
        String encryptedPinBase64 = mSharedPreferences.getString(ENCRYPTED_PIN, null);

        return tryDecrypt(cipher, encryptedPinBase64);
    }

    @TargetApi(23)
    public void setupForDecryption() throws Exception{
        cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);

        mKeyStore.load(null);
        SecretKey secretKey = (SecretKey) mKeyStore.getKey(FINGERPRINT_KEY_NAME, null);
        // A missing key or IV throws a typed exception rather than returning null as
        // AuthEncryptionHelper does.
        if (secretKey == null) {
            throw new KeystoreInvalidAliasException();
        }

        String base64Iv = mSharedPreferences.getString(CYPHER_INIT, null);
        if (base64Iv == null) {
            throw new CipherInitNotFoundException();
        }
        byte[] iv = Base64.decode(base64Iv, Base64.DEFAULT);

        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        // Wraps the cipher so that the fingerprint prompt can unlock it for this single operation.
        mCryptoObject = new FingerprintManager.CryptoObject(cipher);
    }

    @TargetApi(23)
    public void setupForEncryption() throws Exception{
        try {
            // Always regenerates the key, so any earlier encrypted PIN can no longer be decrypted.
            if(!createKey()){
                return;
            }

            mKeyStore.load(null);
            SecretKey secretKey = (SecretKey) mKeyStore.getKey(FINGERPRINT_KEY_NAME, null);

            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            mCryptoObject = new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            mErrorReceiver.onAuthError("xa_1102", "Failed to encrypt fingerprint", e);
            throw e;
        }
    }
}
