/*
 * Builds an encrypted PIN block and hashes user ID and PIN pairs. encrypt packs a 4-digit PIN into
 * an 8-byte block and XORs it with the mobile number, packed as right-aligned decimal nibbles. It
 * then encrypts the result with triple DES keyed from the hex ZPK and returns uppercase hex.
 * hashUserIdPin and verifyUserIdPinHash do not touch that path and share only the hex encoder.
 */
package com.alsabex.selfcare.v2.sphere.crypto

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec

object SphereCrypt {

    enum class Mode(val opMode: Int) {
        ENCRYPT(Cipher.ENCRYPT_MODE),
        DECRYPT(Cipher.DECRYPT_MODE)
    }

    fun encrypt(pin: String, mobileNo: String, zpk: String): String {
        if (zpk.isEmpty()) throw IllegalStateException("ZPK is empty!")

        val requestIntl = RequestIntl(zpk)

        val pinBlock = ByteBuffer.allocate(8)

        // The first byte of the block holds the PIN length, 4.
        val pinInt = 4.toByte()

        if (!pin.matches("\\d{4}".toRegex()))
            throw IllegalArgumentException("PIN must only be numbers and 4 in length")

        pinBlock.put(pinInt)
        // hexToBytes packs the digit string two digits per byte, so PIN 1234 gives 12 34, and
        // after padding the block is 04 12 34 FF FF FF FF FF.
        pinBlock.put(pin.hexToBytes())

        while(pinBlock.position() != pinBlock.capacity()) pinBlock.put(255.toByte())

        pinBlock.rewind()

        val longPart = pinBlock.long

        val accNoInt = mobileNo.splittoHalfByteStringBytes()

        // The block is XORed with the packed mobile number, where 12345 becomes 0000000000012345;
        // the 64-bit result goes back to bytes for the cipher.
        val pinBytes = ByteBuffer.allocate(8).putLong(longPart xor accNoInt).array()

        val outBytes = pinBytes.des(Mode.ENCRYPT, requestIntl)
        return outBytes.bytesToHex()
    }

    fun String.splittoHalfByteStringBytes(): Long {
        if (this.length > 16) throw IllegalArgumentException("mobileNo must be less than 16 chars long!")

        // Byte count needed for the digits, rounding odd lengths up: 5 digits need 3 bytes.
        val tgtLen = (this.length + (this.length % 2)) / 2

        if (!this.matches("\\d+".toRegex())) throw IllegalArgumentException("Input must be numbers only!")

        if (8 < tgtLen) throw IllegalArgumentException("tgtLen must not be less than this length")

        val b = ByteBuffer.allocate(8)

        // Right-aligns the digits two per byte; an odd count gets a leading zero nibble
        (b.capacity() - 1 downTo b.capacity() - tgtLen).forEach {
            // secondIndex is the string position of the low nibble for byte it. For 12345, byte 7
            // takes digits 4 and 5, byte 6 takes 2 and 3, and byte 5 takes a zero nibble with 1.
            val secondIndex = it * 2 - (16 - this.length) + 1
            val firstHalf  = if (secondIndex - 1 >= 0)
                (this[secondIndex - 1] - '0') shl 4 and 255
            else
                0
            val secondHalf = this[secondIndex] - '0'

            b.put(it, (firstHalf or secondHalf).toByte())
        }

        return ByteBuffer.wrap(b.array()).long
    }

    private class RequestIntl(private val zpk: String) {

        fun getZpk(): ByteArray = zpk.hexToBytes()

    }

    private val hexCharsIndex = "0123456789ABCDEF".toCharArray()
    /**
     * Expects an even-length string of uppercase hex digits, and each pair becomes one byte.
     */
    private fun String.hexToBytes(): ByteArray {
        val result = ByteArray(this.length / 2)

        for (index in 0 until this.length step 2) {
            val firstHalf = hexCharsIndex.indexOf(this[index]) shl 4
            val secondHalf = hexCharsIndex.indexOf(this[index + 1])

            result[index shr 1] = (firstHalf or secondHalf).toByte()
        }

        return result
    }

    private val hexChars = "0123456789ABCDEF".toCharArray()
    private fun ByteArray.bytesToHex(): String {
        val resultCharArr = CharArray(this.size * 2)

        for (i in this.indices) {
            // Masking removes sign extension, so a negative byte still gives two hex digits.
            val unsignedVal = this[i].toInt() and 0xFF
            resultCharArr[i * 2] = hexChars[unsignedVal ushr 4]   // first char
            resultCharArr[i * 2 + 1] = hexChars[unsignedVal and 0x0F]   // second char
        }

        return String(resultCharArr)
    }

    /**
     * Des encryption
     */
    private fun ByteArray.des(mode: Mode, req: RequestIntl): ByteArray {

        if (this.size != 8) throw IllegalArgumentException("inBytes must be 8 bytes long!")

        val zpkBytes = req.getZpk()

        if (zpkBytes.size != 16) throw IllegalArgumentException("zpk must be 16 bytes long!")

        val keyBuffer = ByteBuffer.allocate(24)

        val zpkBuffer = ByteBuffer.wrap(zpkBytes)

        // The 16-byte ZPK becomes a 24-byte key laid out as K1 K2 K1 by copying its first 8 bytes
        // again at the end, because DESede takes 24 key bytes.
        keyBuffer.putLong(zpkBuffer.long)
        keyBuffer.putLong(zpkBuffer.long)
        zpkBuffer.rewind()
        keyBuffer.putLong(zpkBuffer.long)

        // ECB with no padding encrypts the single 8-byte block as is, which is why the input size
        // is checked first.
        val cipher        = Cipher.getInstance("DESede/ECB/NoPadding")
        val keyFactory    = SecretKeyFactory.getInstance("DESede")
        val keySpec       = DESedeKeySpec(keyBuffer.array())
        val key           = keyFactory.generateSecret(keySpec)

        cipher.init(mode.opMode, key)

        return cipher.doFinal(this)
    }

    fun hashUserIdPin(userId: String, pin: String): String =
        try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            // Hashes the plain concatenation of user ID and PIN as UTF-8, giving 64 uppercase hex
            // characters.
            val messageBytes = messageDigest.digest((userId + pin).toByteArray(charset = Charsets.UTF_8))
            messageBytes.bytesToHex()
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }

    fun verifyUserIdPinHash(userId: String, pin: String, userIdPinHash: String): Boolean {
        val hash = hashUserIdPin(userId, pin)
        // Case is ignored, so a lowercase stored hash still matches the uppercase output.
        return hash.equals(userIdPinHash, ignoreCase = true)
    }
}
