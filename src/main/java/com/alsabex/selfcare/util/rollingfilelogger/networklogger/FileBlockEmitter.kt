/*
 * Reads one log file line by line and parses each line as a JSON object. Consecutive lines are
 * grouped into batches whose raw text stays within a 4096-character budget. When a line would use
 * up the budget, the batch collected so far is wrapped with the shipper's common attributes and
 * posted as one JSON payload. The HTTP response is emitted downstream, and the line that
 * overflowed starts the next batch. Any exception stops reading the file, goes to onError, and has
 * its message logged to Crashlytics.
 */
package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.StringReader

class FileBlockEmitter(
    private val shipper: RollingLogShipper,
    private val file: File
) : ObservableOnSubscribe<Response> {
    override fun subscribe(emitter: ObservableEmitter<Response>) {
        try {
            // Counts down by line length in UTF-16 chars, not bytes. For example, with 1000-char
            // lines the first four leave 96 and are added; the fifth drives it to -904, so the
            // four are posted and the counter restarts at 3096.
            var maxLenCounter = 4096
            var logsArr = JsonArray()
            file.forEachLine { s ->
                val element: JsonElement = try {
                    val jsonReader = JsonReader(StringReader(s))
                    val parsed: JsonElement = JsonParser.parseReader(jsonReader)
                    // Rejects a line that holds a value followed by extra content, and rewraps
                    // reader errors as Gson exceptions; all of them end up in the outer catch.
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
                // Throws if the line parses to anything but an object, which aborts the rest of
                // the file.
                val j: JsonObject = element.asJsonObject
                val length = s.length
                maxLenCounter -= length
                if (maxLenCounter > 0) {
                    logsArr.add(j)
                } else {
                    val json = JsonObject().apply {
                        // Reading value builds the lazy attributes on first use, so every batch
                        // shares the same object.
                        add("common", shipper.commonAttributes.value)
                        add("log", logsArr)
                    }
                    val licenseKey = shipper.config.newRelicXLicenseKey
                    val okHttpClient = OkHttpClient()
                    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                    val body = RequestBody.create(mediaType, json.toString())
                    val request: Request = Request.Builder()
                        .url("https://log-api.newrelic.com/log/v1")
                        .header("X-License-Key", licenseKey)
                        .header("Content-Type", "application/json")
                        .post(body)
                        .build()
                    // execute() blocks the subscribing thread, and a non-2xx status is still
                    // delivered through onNext rather than as an error.
                    emitter.onNext(
                        okHttpClient.newCall(request).execute()
                    )
                    logsArr = JsonArray()
                    logsArr.add(j)
                    // The overflowing line's length is already charged against the fresh budget.
                    maxLenCounter = 4096 - length
                }
            }
        } catch (e: Exception) {
            // After onError the emitter delivers no further items, so later lines of this file are
            // not sent.
            emitter.onError(e)

            e.message?.run { FirebaseCrashlytics.getInstance().log(this) }
        }
    }
}
