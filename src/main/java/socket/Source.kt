package socket

import java.io.Closeable
import java.io.IOException
import okio.Buffer
import okio.Timeout

/**
 * Supplies a stream of bytes.
 */
internal interface Source : Closeable {
    /**
     * Reads bytes from this source into `sink`.
     */
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    /** Returns the timeout for this source.  */
    fun timeout(): Timeout
}
