/*
 * Shared byte helpers for buffer code: a range comparison, an offset/count bounds check and
 * single-byte hex formatting.
 */
package socket

import hex.HexDigits

object Util {
    @JvmField
    val UNSAFE_CURSOR: okio.Buffer.UnsafeCursor = okio.Buffer.UnsafeCursor()
    const val SENTINEL: Int = -0x499602d2

    @JvmStatic
    fun rangeEquals(
        segmentPos: Int,
        segmentData: ByteArray,
        bytesPos: Int,
        bytes: ByteArray,
        byteCount: Int
    ): Boolean {
        // No bounds are checked here, so both ranges must fit their arrays or indexing throws.
        for (i in 0 until byteCount) {
            if (segmentData.get(segmentPos + i) != bytes.get(bytesPos + i)) {
                return false
            }
        }

        return true
    }

    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // OR-ing offset and byteCount gives a negative result if either is negative, and size -
        // offset avoids the overflow offset + byteCount could hit; e.g. size=10, offset=4,
        // byteCount=7 throws because 6 < 7.
        if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
        }
    }

    @JvmStatic
    fun byteToHex(b: Byte): String {
        val result = CharArray(2)
        // The high nibble comes first; for byte 0xA3 (-93), shr 4 gives -6 and masking with 0xf
        // gives index 10.
        result[0] = HexDigits.digits[(b.toInt() shr 4) and 0xf]
        result[1] = HexDigits.digits[b.toInt() and 0xf]
        return String(result)
    }
}
