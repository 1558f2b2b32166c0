/*
 * Holds one event's name and string properties, filled by Gson from the evtName and evtData JSON
 * keys.
 */
package com.alsabex.instrumentation.clevertap.model

import com.google.gson.annotations.SerializedName

class Analytics {
    @SerializedName("evtName")
    lateinit var eventName: String

    @SerializedName("evtData")
    lateinit var data: Map<String, String>

    /**
     * With eventName x and data {a=1, b=2} this gives evtName = x, data =[a:1,b:2]; it throws if
     * either lateinit field is unset.
     */
    override fun toString(): String {
        return data.entries.joinToString(",", "evtName = $eventName, data =[", "]") { "${it.key}:${it.value}" }
    }
}
