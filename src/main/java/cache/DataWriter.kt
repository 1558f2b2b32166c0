package cache

import okio.BufferedSink

/** Something that writes itself to a cache file. */
interface DataWriter {
    fun write(sink: BufferedSink)
}
