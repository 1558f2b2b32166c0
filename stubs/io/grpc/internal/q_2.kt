// Stand-in for grpc-core's client stream interface under the obfuscated name io.grpc.internal.q_2,
// with the obfuscated member names that the no-op stream in app.support.NoOpHandler
// overrides (deadline, decompressors, flush, request, message sizes, compressor, cancel, half close,
// start, authority, direct executor, write, timeout insight, readiness, message compression).
// grpc never receives that stream from the app. Not the served ClientStream (grpc-core 1.49.2): that
// one also asks for getAttributes and setFullStreamDecompression, which the shrunk stream leaves out.
package io.grpc.internal

import io.grpc.Compressor
import io.grpc.Deadline
import io.grpc.DecompressorRegistry
import io.grpc.Status
import java.io.InputStream

interface q_2 {
    fun f(deadline: Deadline)
    fun r(registry: DecompressorRegistry)
    fun flush()
    fun b(numMessages: Int)
    fun d(maxSize: Int)
    fun a(compressor: Compressor)
    fun e(maxSize: Int)
    fun g(status: Status)
    fun k()
    fun n(listener: ClientStreamListener)
    fun i(authority: String)
    fun q()
    fun o(message: InputStream)
    fun l(insight: InsightBuilder)
    fun isReady(): Boolean
    fun s(enable: Boolean)
}
