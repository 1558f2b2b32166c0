package socket

import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.util.logging.Logger

/** Okio's static entry points: a file as a source or sink, each wrapped in a buffer. */
object Okio {
    fun source(file: File): okio.Source = file.source()
    fun sink(file: File): okio.Sink = file.sink()
    fun buffer(source: okio.Source): okio.BufferedSource = source.buffer()
    fun buffer(sink: okio.Sink): okio.BufferedSink = sink.buffer()
}

typealias Platform = Okio

internal val logger: Logger = Logger.getLogger("okio.Okio")

/** True for the AssertionError that Android's socket raises when closed during getsockname. */
internal fun isAssertionCausedByClose(e: AssertionError): Boolean =
    e.cause != null && e.message?.contains("getsockname failed") == true
