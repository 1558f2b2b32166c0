package app.network3

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Request

@Instrumented
class RequestHeaders(val request: Request) {
    /**
     * A copy of the request, so removing headers here leaves request unchanged.
     */
    val builder: Request.Builder = request.newBuilder()
    /**
     * Read once at construction, so later removals from builder never show up in this map.
     */
    val headers: Map<String, List<String>> = request.headers.toMultimap()
    val path: StringBuilder = StringBuilder(request.url.encodedPath)

    /**
     * If the request carries the header [name], passes its first value to [callback],
     * removes the header from [builder] and returns true; otherwise returns false.
     */
    fun consumeHeader(name: String, callback: (String) -> Unit): Boolean =
        headers.containsKey(name)
            .also {
                // Returning from also keeps the false result.
                if (!it) return@also

                // The !! holds because containsKey was just checked; only the first value is
                // passed on.
                headers[name]!!.first()
                    .let(callback::invoke)

                builder.removeHeader(name)
            }
}
