/*
 * Hashes a byte array with the digest named by DigestAlgorithm and returns it as lowercase hex,
 * two characters per byte.
 */
package com.alsabex.api.ezkrypt

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object CryptoHasher {

    /**
     * Calculates hash and then convert into Hex string
     */
    fun hashToHex(input: ByteArray, algorithm: DigestAlgorithm): String {
        return try {
            val messageDigest = MessageDigest.getInstance(algorithm.algorithmName)
            val digest = messageDigest.digest(input)
            digest.joinToString(separator = "") {
                it.toHexDigit()
            }
        } catch (e: NoSuchAlgorithmException) {
            // An unknown algorithm is rethrown unchecked.
            throw RuntimeException(e)
        }
    }

    /**
     * A signed byte -1 masks to 255, giving "ff". A byte 10 gives "a", which is padded to "0a".
     */
    private fun Byte.toHexDigit(): String {
        // take last byte of Int value
        return (0xFF and this.toInt())
            .toString(16)
            .padStart(2, '0')
    }
}
