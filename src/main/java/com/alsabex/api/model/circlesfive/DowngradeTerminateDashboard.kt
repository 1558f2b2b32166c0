/*
 * Models a dashboard response that Gson fills, in which an outer object wraps a Summary holding a
 * message, a Header and an untyped button list. Every field is private and has no accessor, so the
 * shown code exposes values only through equals, hashCode and toString. At each level equals and
 * hashCode pass down to the nested type, so two dashboards are equal exactly when their summaries
 * match field by field.
 */
package com.alsabex.api.model.circlesfive

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DowngradeTerminateDashboard : Serializable {

    @SerializedName("summary")
    private var summary: Summary? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DowngradeTerminateDashboard) return false

        if (summary != other.summary) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing summary hashes to 0, the same value as a Summary whose three fields are all
        // null.
        return summary?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DowngradeTerminateDashboard(summary=$summary)"
    }

    class Summary : Serializable {

        @SerializedName("message")
        private var message: String? = null

        @SerializedName("header")
        private var header: Header? = null

        /**
         * Typed as Any, so Gson fills it with its generic JSON values rather than a model type.
         */
        @SerializedName("buttons")
        private var buttons: List<Any>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Summary) return false

            if (message != other.message) return false
            if (header != other.header) return false
            if (buttons != other.buttons) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each field with a multiplier of 31; with a message hash of 2, a null header
            // and a buttons hash of 3, the result is (31*2+0)*31+3 = 1925.
            var result = message?.hashCode() ?: 0
            result = 31 * result + (header?.hashCode() ?: 0)
            result = 31 * result + (buttons?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Summary(message=$message, header=$header, buttons=$buttons)"
        }
    }

    class Header : Serializable {
        /**
         * The JSON key value is stored under the name title.
         */
        @SerializedName("value")
        private var title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Header(title=$title)"
        }
    }

}
