/*
 * Holds a reference card's priority and text value read from JSON by Gson.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReferenceCardSummary(
    @field:SerializedName("priority")
    private var priority: Int = 0,
    @field:SerializedName("value")
    private var value: String? = null
) : Serializable {
    /**
     * With priority 1 and value null this gives ReferenceCardSummary{priority = '1',value =
     * 'null'}.
     */
    override fun toString(): String {
        return "ReferenceCardSummary{" +
                "priority = '" + priority + '\''.toString() +
                ",value = '" + value + '\''.toString() +
                "}"
    }
}
