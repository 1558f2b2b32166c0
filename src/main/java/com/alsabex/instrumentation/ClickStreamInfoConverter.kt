/*
 * Turns ClickStreamInfo entries into JSON bytes for the file-backed object queue and parses them
 * back. It builds a new Gson instance on each call.
 */
package com.alsabex.instrumentation

import com.alsabex.instrumentation.service.model.ClickStreamInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.AppLogger

class ClickStreamInfoConverter : ObjectQueue.Converter<ClickStreamInfo> {

    override fun toStream(sink: FileObjectQueue.OutputBuffer, value: ClickStreamInfo?) {
        val gson = Gson()
        val json = gson.toJson(value)
        sink.write(json.toByteArray())
    }

    /**
     * The bytes are trimmed before the first parse.
     */
    override fun from(source: ByteArray): ClickStreamInfo {
        try {
            return Gson().fromJson<ClickStreamInfo>(String(source).trim(),
                object : TypeToken<ClickStreamInfo>() {}.type) as ClickStreamInfo
        } catch (ex: Exception) {
            // After logging the raw text, the fallback parses the untrimmed text again. If that
            // parse also fails, its exception propagates to the queue's caller.
            AppLogger.error("MA-577:ClickStreamInfoConverter:" + String(source))
            return Gson().fromJson<ClickStreamInfo>(String(source),
                object : TypeToken<ClickStreamInfo>() {}.type)
        }
    }
}
