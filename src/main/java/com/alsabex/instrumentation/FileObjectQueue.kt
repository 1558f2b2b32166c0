package com.alsabex.instrumentation

import java.io.ByteArrayOutputStream
import java.io.IOException

/** Records of type T kept in a QueueFile, stored as the converter's bytes. */
class FileObjectQueue<T>(
    val queueFile: QueueFile,
    private val converter: ObjectQueue.Converter<T>
) : ObjectQueue {

    /** Collects the bytes the converter writes for one record. */
    class OutputBuffer : ByteArrayOutputStream()

    @Throws(IOException::class)
    fun add(value: T) {
        val buffer = OutputBuffer()
        converter.toStream(buffer, value)
        queueFile.add(buffer.toByteArray())
    }

    /** The oldest records, at most max of them, left in the queue. */
    fun peek(max: Int): List<T> = queueFile.peek(max).map { converter.from(it) }
}
