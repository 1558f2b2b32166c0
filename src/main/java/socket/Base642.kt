package socket

import okio.ByteString

internal object Base642 {
    /**
     * Exposed as a static field for Java callers and built once, on first use of the object.
     */
    @JvmField
    val STANDARD_ALPHABET = ByteString.a_2.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").m()

    init {
        // The URL-safe alphabet is encoded but its result is not kept.
        ByteString.a_2.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
