package crypto

import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the app's stored secrets with AES-GCM under a key given in hex (a SHA-256 digest, so
 * AES-256). The random IV leads the encrypted bytes; its first byte is never '{', as
 * CredentialsPreferences takes a stored session payload that opens as JSON does ("ey" in Base64)
 * for a plain token. Any failure, a wrong key or tampered data included, gives null.
 */
object DataCipher {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    fun encrypt(plain: ByteArray, keyHex: String): ByteArray? = try {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it); if (it[0] == '{'.code.toByte()) it[0] = 0 }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(keyHex), GCMParameterSpec(TAG_BITS, iv))
        iv + cipher.doFinal(plain)
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    fun decrypt(data: ByteArray, keyHex: String): ByteArray? = try {
        if (data.size <= IV_LENGTH) {
            null
        } else {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key(keyHex), GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH))
            cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH)
        }
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun key(keyHex: String): SecretKeySpec {
        require(keyHex.length % 2 == 0) { "Key must be whole bytes of hex" }
        val bytes = ByteArray(keyHex.length / 2) { keyHex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        return SecretKeySpec(bytes, "AES")
    }
}
