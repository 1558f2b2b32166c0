package cachestore

import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import cache.DataWriter
import okio.BufferedSink

/**
 * One cached response: a header, the format version, then timestamp, maxAge, keyHash, size and
 * the payload bytes, in the order CacheFileReader reads them back.
 */
class CacheEntry() : DataWriter {
    lateinit var decoder: DialogAndCacheHelpers
    var timestamp: Long = 0L
    /** Milliseconds the entry stays fresh; 0 keeps it without limit. */
    var maxAge: Long = 0L
    var keyHash: Long = 0L
    var size: Long = 0L
    var payload: ByteArray = ByteArray(0)

    constructor(decoder: DialogAndCacheHelpers) : this() {
        this.decoder = decoder
    }

    override fun write(sink: BufferedSink) {
        sink.writeShort(-16383)
        sink.writeShort(1)
        sink.writeLong(timestamp)
        sink.writeLong(maxAge)
        sink.writeLong(keyHash)
        sink.writeLong(size)
        sink.write(payload)
    }
}
