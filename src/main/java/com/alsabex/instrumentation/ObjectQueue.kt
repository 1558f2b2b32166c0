package com.alsabex.instrumentation

/** A queue of records kept on disk. */
interface ObjectQueue {
    /** Turns a record into the bytes stored for it, and back. */
    interface Converter<T> {
        fun toStream(sink: FileObjectQueue.OutputBuffer, value: T?)

        fun from(source: ByteArray): T
    }
}
