package socket

import java.io.Closeable
import java.io.IOException

/**
 * Supplies a stream of bytes.
 */
internal interface Source : Closeable {
    /**
     * Reads bytes from this source into `sink`.
     */
    @Throws(IOException::class)
    fun read(sink: Buffer2, byteCount: Long): Long

    /** Returns the timeout for this source.  */
    fun timeout(): Timeout
}
