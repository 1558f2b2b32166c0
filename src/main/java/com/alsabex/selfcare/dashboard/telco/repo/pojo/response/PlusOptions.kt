/*
 * Holds a plus-options block read from JSON: Gson fills md5 and summary, and the summary nests a
 * list of addons, a priority and a header text that can carry a color.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PlusOptions(
    @field:SerializedName("md5")
    private var md5: String? = null,
    @field:SerializedName("summary")
    private var summary: Summary? = null
) : Serializable {
    /**
     * The addons list is List<Any>, so Gson fills it with generic values such as maps, strings and
     * doubles.
     */
    data class Summary(
        @field:SerializedName("addons")
        private var addons: List<Any>? = null,
        @field:SerializedName("header")
        private var header: TextObject? = null,
        @field:SerializedName("priority")
        private var priority: Int? = null
    ) : Serializable

    /**
     * Each nested type is Serializable as well, since serializing the outer object writes its
     * nested values too.
     */
    data class TextObject(
        @field:SerializedName("meta")
        private var meta: Meta? = null,
        @field:SerializedName("value")
        private var value: String? = null
    ) : Serializable {
        data class Meta(
            @field:SerializedName("color")
            private var color: String? = null
        ) : Serializable
    }
}
