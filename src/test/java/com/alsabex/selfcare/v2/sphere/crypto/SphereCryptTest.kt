/*
 * Checks SphereCrypt.encrypt by decrypting its output with the JDK's DESede cipher under the same
 * zone key, then XORing out the mobile number to reach the plain PIN block. It also checks that
 * bad input is refused.
 */
package com.alsabex.selfcare.v2.sphere.crypto

import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A card PIN leaves the app as a PIN block XORed with the mobile number and 3DES-encrypted under the zone key. */
class SphereCryptTest {
    private val zpk = "0123456789ABCDEFFEDCBA9876543210"

    /**
     * Turns each pair of hex digits into one byte, so 32 digits give 16 bytes.
     */
    private fun bytes(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun pinBlockDecryptsUnderTheZoneKeyToPinXorMobileNumber() {
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        // The 16-byte key plus its first 8 bytes again makes the 24-byte key that DESede takes.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(bytes(zpk + zpk.take(16)), "DESede"))
        val block = cipher.doFinal(bytes(SphereCrypt.encrypt("1234", "61412345678", zpk)))
        // The mobile digits are read as hex into 8 big-endian bytes, left-padded with zero bytes.
        val mobile = ByteBuffer.allocate(8).putLong(0x61412345678L).array()
        // Each byte is XORed with its mobile byte and masked with 0xFF, so %02X prints exactly two
        // digits.
        assertEquals("041234FFFFFFFFFF", block.indices.joinToString("") { "%02X".format(block[it].toInt() xor mobile[it].toInt() and 0xFF) })
    }

    @Test
    fun pinOtherThanFourDigitsOrMissingZoneKeyIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { SphereCrypt.encrypt("12a4", "61412345678", zpk) }
        assertThrows(IllegalStateException::class.java) { SphereCrypt.encrypt("1234", "61412345678", "") }
    }
}
