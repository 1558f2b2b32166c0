/*
 * Holds a boost card that Gson reads from JSON: a list of boosts, a Header with a nested Meta
 * colour pair, a priority, an md5 string and a tooltip. Each class compares all of its fields in
 * equals and folds the same fields into hashCode with the multiplier 31, so equal objects hash
 * alike. All of them are Serializable, so a whole card can be passed on as one value.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BoostSummary : Serializable {
    @SerializedName("boosts")
    private var boosts: List<Any>? = null
    @SerializedName("header")
    private var header: Header? = null
    @SerializedName("priority")
    private var priority: Int? = null
    @SerializedName("md5")
    private var md5: String? = null
    @SerializedName("tooltip")
    private var toolTip: BaseCardModel.ToolTip? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is not open, so this check accepts only a BoostSummary itself.
        if (other !is BoostSummary) return false
        if (boosts != other.boosts) return false
        if (header != other.header) return false
        if (priority != other.priority) return false
        if (md5 != other.md5) return false
        if (toolTip != other.toolTip) return false
        return true
    }

    override fun hashCode(): Int {
        var result = boosts?.hashCode() ?: 0
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        // Kotlin's hashCode on a nullable value returns 0 for null, so this matches the elvis form
        // used above. With only priority = 2 set, the chain runs 0, 0, 2, 62, 1922.
        result = 31 * result + toolTip.hashCode()
        return result
    }

    override fun toString(): String {
        // Only boosts, priority and md5 appear in the text; header and tooltip are left out.
        return "PlusOptionSummary{" +
                "boosts = '" + boosts + '\'' +
                ",priority = '" + priority + '\'' +
                ",md5 = '" + md5 + '\'' +
                "}"
    }

    class Header : Serializable {
        @SerializedName("label")
        private val labels: List<String>? = null

        @SerializedName("meta")
        private val meta: Meta? = null

        /**
         * Gson fills this title field from the JSON key "value".
         */
        @SerializedName("value")
        private val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false

            if (labels != other.labels) return false
            if (meta != other.meta) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = labels?.hashCode() ?: 0
            result = 31 * result + (meta?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Header(labels=$labels, meta=$meta, title=$title)"
        }
    }

    class Meta : Serializable {
        @SerializedName("color")
        private val color: String? = null

        @SerializedName("background_color")
        private val bg_color: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Meta) return false

            if (color != other.color) return false
            if (bg_color != other.bg_color) return false

            return true
        }

        override fun hashCode(): Int {
            var result = color?.hashCode() ?: 0
            result = 31 * result + (bg_color?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Meta(color=$color, bg_color=$bg_color)"
        }
    }
}
