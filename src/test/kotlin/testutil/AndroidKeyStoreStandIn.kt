/*
 * Registers a JCA Provider named AndroidKeyStore. Its KeyStore service and its AES KeyGenerator
 * service share one in-memory map of keys by alias. Generator reads the alias in engineInit and
 * stores a fresh key under it in engineGenerateKey, so init must come first. Store answers
 * lookups, listing and deletion from the same map. The map sits in a companion object and is never
 * cleared, so keys persist across tests in one JVM, as the provider does.
 */
package testutil

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test stand-in for the Android Keystore, which Robolectric does not have: before each test's
 * application starts (a Robolectric plugin, listed in META-INF/services), a JCA provider named
 * "AndroidKeyStore" is installed once per JVM. It makes the AES keys that a KeyGenParameterSpec
 * asks for and keeps them in memory by alias, so that Jetpack Security's MasterKey and
 * EncryptedSharedPreferences (app.util.EncryptedPreferences) run unchanged.
 */
class AndroidKeyStoreStandIn : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Security.addProvider is JVM-wide, so later setups find the first registration and keep
        // it.
        if (Security.getProvider(NAME) != null) return
        Security.addProvider(object : Provider(NAME, "1", "test stand-in for the Android Keystore") {
            init {
                // Each entry maps a service name to a class name. JCA creates Store and Generator
                // by reflection, so both need public no-argument constructors.
                put("KeyStore.$NAME", Store::class.java.name)
                put("KeyGenerator.AES", Generator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * Loading reads nothing and accepts the null stream and password that KeyStore.load(null)
         * passes, since the map already holds every key.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        /**
         * Every alias is a key entry and none is a certificate entry, so certificate queries
         * return null or false.
         */
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Keys enter only through Generator, so importing a key this way throws.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }

    class Generator : KeyGeneratorSpi() {
        private lateinit var alias: String

        // The spec is android.security.keystore.KeyGenParameterSpec of whichever sandbox asks.
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // The alias is read by reflection on the spec's own class. A spec without
            // getKeystoreAlias throws NoSuchMethodException, and a null alias fails the String
            // cast.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Thirty-two random bytes make a 256-bit AES key. A second key for the same alias replaces
         * the first. Calling this before engineInit throws, because alias is lateinit.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    private companion object {
        const val NAME = "AndroidKeyStore"
        /**
         * Every Store and Generator that JCA creates shares this map. ConcurrentHashMap keeps
         * concurrent access consistent, and its key enumeration does not throw when entries
         * change.
         */
        val keys = ConcurrentHashMap<String, Key>()
    }
}
