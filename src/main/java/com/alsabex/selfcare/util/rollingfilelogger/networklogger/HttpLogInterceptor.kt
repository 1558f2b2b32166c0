/*
 * An OkHttp interceptor that records each call as one JSON object with request, response and
 * exception sections, and writes it through Timber at info level. It captures the request method,
 * path, protocol, content type and length, masked headers and body before the call proceeds. The
 * body is stored as parsed JSON where possible and as raw text otherwise. If proceeding throws,
 * the partial record is logged with the exception text and the exception is rethrown. Otherwise it
 * adds the status, elapsed time, body size and masked headers. The response body is buffered, and
 * gunzipped when needed, only to choose the end marker. The response itself is returned unchanged.
 */
package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import okio.BufferedSource
import okio.Buffer
import okhttp3.Connection
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.EOFException
import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okio.GzipSource
import timber.log.Timber

class HttpLogInterceptor: Interceptor {
    companion object {
        private val UTF_8: Charset = Charset.forName("UTF-8")
        /**
         * Header names whose values are masked in the log, matched case-insensitively.
         */
        private val CREDENTIAL_HEADERS: Set<String> =
            setOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie")
    }

    /**
     * Returns a fixed mask string for credential headers and the value otherwise; a null value
     * ends up as JSON null through addProperty.
     */
    private fun loggableHeaderValue(name: String, value: String?): String? =
        if (CREDENTIAL_HEADERS.any { it.equals(name, ignoreCase = true) }) "██" else value

    override fun intercept(chain: Interceptor.Chain): Response {
        val connection: Connection? = chain.connection()
        val request: Request = chain.request()
        val requestBody: RequestBody? = request.body
        val headers: Headers = request.headers
        val httpRootLog: JsonObject = JsonObject()
        val httpRequest: JsonObject = JsonObject()
        val requestHeaders: JsonObject = JsonObject()
        val httpException: JsonObject = JsonObject()
        val httpResponse: JsonObject = JsonObject()
        val responseHeader: JsonObject = JsonObject()
        val additionalData: JsonObject = JsonObject()

        /** REQUEST **/
        // 1. Request > RequestMethod and URL
        httpRequest.addProperty("request_method", request.method)
        httpRequest.addProperty("request_url", request.url.encodedPath)

        // 2. Request > ConnectionProtocol
        connection?.protocol()?.run { httpRequest.addProperty("connection_protocol", this.toString()) }

        // 3. Request > ContentType and Length
        requestBody?.contentType()?.run { httpRequest.addProperty("content_type", this.toString()) }
        // contentLength() is -1 when the length is unknown, and that is logged as the string "-1".
        requestBody?.run { httpRequest.addProperty("content_length", this.contentLength().toString()) }

        // 4. Request > RequestHeader
        for (i in 0 until headers.size) {
            val name: String = headers.name(i)
            // headers[name] yields the last value for that name, so a repeated header overwrites
            // the same key with one value.
            requestHeaders.addProperty(name, loggableHeaderValue(name, headers[name]))
        }
        httpRequest.add("request_headers", requestHeaders)

        // 5. Request > Body
        val buffer = Buffer().also {
            // An absent body leaves the buffer empty, which the checker treats as plain text.
            requestBody?.writeTo(it)
        }

        // Uses the charset from the content type and falls back to UTF-8.
        val charset = requestBody?.contentType()?.charset(UTF_8) ?: UTF_8

        if (PlainTextChecker.isPlainText(buffer)) {
            // Reading from a clone leaves the bytes in buffer untouched.
            val content: String = buffer.clone().readString(charset).toString()
            val requestBodyJson: JsonObject = JsonObject().apply {
                try {
                    val element: JsonElement = try {
                        val jsonReader = JsonReader(StringReader(content))
                        val parsed: JsonElement = JsonParser.parseReader(jsonReader)
                        if (parsed !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            throw JsonSyntaxException("Did not consume the entire document.")
                        }
                        parsed
                    } catch (e: MalformedJsonException) {
                        throw JsonSyntaxException(e)
                    } catch (e: IOException) {
                        throw JsonIOException(e)
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e)
                    }
                    // Only arrays and objects are embedded as structure; a top-level primitive
                    // matches neither branch, so request_body ends up as JSON null.
                    when (element) {
                        is JsonArray -> add("request_body", element.asJsonArray)
                        is JsonObject -> add("request_body", element.asJsonObject)
                    }
                } catch (exception: JsonSyntaxException) {
                    // Text that is not valid JSON is kept as the raw string.
                    addProperty("request_body", content)
                }
            }
            // The temporary object only serves as a holder that each branch writes to under one
            // key; remove moves that value into the request section.
            httpRequest.add("request_body", requestBodyJson.remove("request_body"))
        }

        /** RESPONSE **/
        val startNs: Long = System.nanoTime()
        // Timing starts after the request is logged, so total_time covers proceed() and everything
        // after it in the chain.
        val response: Response = try {
            chain.proceed(request)
        }
        catch (e: Exception) {
            // On failure the response section stays empty and only the exception text is recorded.
            httpException.addProperty("exception","<-- HTTP FAILED: $e")
            httpRootLog.add("request", httpRequest)
            httpRootLog.add("response", httpResponse)
            httpRootLog.add("exception", httpException)
            Timber.i(httpRootLog.toString())
            throw e
        }

        val tookMs: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody: ResponseBody? = response.body
        val contentLength: Long? = responseBody?.contentLength()
        // For example, 512 gives "512-byte", -1 gives "unknown-length", and a missing body gives
        // null, which toString turns into "null".
        val bodySize: String? = when {
            contentLength != null -> when (contentLength) {
                -1L -> "unknown-length"
                else -> "$contentLength-byte"
            }
            else -> null
        }

        // 1. Response > Status Code
        httpResponse.add("response_code", JsonPrimitive(response.code))

        // 2. Response > Time
        httpResponse.addProperty("total_time", "$tookMs ms")

        // 3. Response > Body Size
        httpResponse.addProperty("body_size", bodySize.toString())

        // 4. Response > Headers
        val responseHeaders: Headers = response.headers
        for (i in 0 until responseHeaders.size) {
            // toString() turns a missing value into the text "null" before masking.
            responseHeader.addProperty(
                responseHeaders.name(i),
                loggableHeaderValue(
                    responseHeaders.name(i),
                    responseHeaders[responseHeaders.name(i)].toString()
                )
            )
        }
        httpResponse.add("response_headers", responseHeader)

        // 5. Response > BODY
        when {
            // HEAD responses carry no body, so only the plain end marker is recorded.
            request.method != "HEAD" -> {
                val capacityGuesstimate: String? =
                    response.headers["Content-Encoding"]
                // Only an absent, identity or gzip encoding is inspected; any other encoding gets
                // the "encoded body omitted" marker.
                if (capacityGuesstimate == null ||
                    capacityGuesstimate.equals(
                        "identity",
                        ignoreCase = true
                    ) ||
                    capacityGuesstimate.equals(
                        "gzip",
                        ignoreCase = true
                    )
                ) {
                    val source: BufferedSource? = responseBody?.source()
                    // Buffers the whole body inside the source without consuming it, so the caller
                    // can still read the body from the returned response.
                    source?.request(Long.MAX_VALUE)
                    var tempbuffer: Buffer? = source?.buffer
                    if ("gzip".equals(
                            response.headers["Content-Encoding"], true
                        )
                    ) {
                        // Replace the buffered body with its decompressed content
                        var gzippedResponseBody: GzipSource? = null
                        try {
                            // Decompresses a clone into a fresh buffer, so the compressed bytes
                            // stay in the source for the caller.
                            gzippedResponseBody = tempbuffer?.clone()?.let { GzipSource(it) }
                            tempbuffer = Buffer()
                            gzippedResponseBody?.let { tempbuffer.writeAll(it) }
                        } finally {
                            gzippedResponseBody?.close()
                        }
                    }

                    val contentType: MediaType? = responseBody?.contentType()
                    contentType?.charset(UTF_8)

                    // A binary body ends the record early with its decompressed size. Text bodies,
                    // and a missing body, fall through with an empty additional_data object.
                    if (tempbuffer != null && !PlainTextChecker.isPlainText(tempbuffer)) {
                        additionalData.addProperty("end","<-- END HTTP (binary ${tempbuffer.size}-byte body omitted)")
                        httpResponse.add("additional_data", additionalData)
                        httpRootLog.add("request", httpRequest)
                        httpRootLog.add("response", httpResponse)
                        httpRootLog.add("exception", httpException)
                        Timber.i(httpRootLog.toString())
                        return response
                    }
                } else {
                    additionalData.addProperty("end", "<-- END HTTP (encoded body omitted)")
                }
            }
            else -> {
                additionalData.addProperty("end","<-- END HTTP")
            }
        }
        // Common exit for text bodies, HEAD requests and unsupported encodings.
        httpResponse.add("additional_data", additionalData)
        httpRootLog.add("request", httpRequest)
        httpRootLog.add("response", httpResponse)
        httpRootLog.add("exception", httpException)
        Timber.i(httpRootLog.toString())
        return response
    }

    /** Tells whether the first bytes of a buffer look like readable text. */
    object PlainTextChecker {
        /**
         * Looks at up to 64 bytes and decodes at most 16 code points from them. A control
         * character other than whitespace means binary, so a 0x00 byte returns false, while
         * "{\"a\":1}" returns true. A buffer that runs out early counts as text, and one that ends
         * mid-character throws EOFException and counts as binary.
         */
        fun isPlainText(buffer: Buffer): Boolean {
            val charset = UTF_8
            try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64) buffer.size else 64
                buffer.copyTo(prefix, 0, byteCount)
                var i = 0
                while (i < 16) {
                    if (prefix.exhausted()) {
                        return true
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }
    }
}
