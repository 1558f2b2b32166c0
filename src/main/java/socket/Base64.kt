package socket

import okio.ByteString.Companion.encodeUtf8

internal object Base64 {
    /**
     * Exposed as a static field for Java callers and built once, on first use of the object.
     */
    @JvmField
    val STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()

    init {
        // The URL-safe alphabet is encoded but its result is not kept.
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8()
    }
}
