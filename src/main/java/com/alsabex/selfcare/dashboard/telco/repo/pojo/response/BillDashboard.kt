/*
 * Gson-mapped bill card held as a tree: the dashboard wraps a Summary, which holds a header and a
 * Content, which in turn holds a description, an icon URL, an action and a Button. Each level
 * compares, hashes and prints its own fields, so equality of two dashboards descends through the
 * whole tree. The top level demands the exact same class in equals, while the nested classes use
 * an is check.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillDashboard : Serializable {

    @SerializedName("summary")
    private var summary: Summary? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as BillDashboard?

        return if (if (summary != null) summary != that!!.summary else that!!.summary != null) false else true
    }

    override fun hashCode(): Int {
        return summary?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BillDashboard(summary=" + summary + ")"
    }

    class Button : Serializable {

        @SerializedName("action")
        private var _action: BaseAction? = null

        @SerializedName("title")
        private var title: String? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            // An is check lets a subclass instance compare equal, unlike the javaClass test in the
            // outer equals.
            if (o !is Button) return false

            // Kotlin's != on nullable values is null-safe, so two null titles count as equal here.
            if (title != o.title) return false
            return _action == o._action
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            // Title leads the hash and action follows; with both null the result is 31 * 0 + 0 =
            // 0.
            result = 31 * result + (_action?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Button(title=" + title + ", _action=" + _action + ")"
        }
    }

    class Content : Serializable {

        @SerializedName("action")
        private var _action: BaseAction? = null

        @SerializedName("button")
        private var button: Button? = null

        @SerializedName("description")
        private var description: String? = null

        @SerializedName("icon_url")
        private var iconUrl: String? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Content) return false

            // Fields are checked in the same order in which they are hashed below.
            if (iconUrl != o.iconUrl) return false
            if (description != o.description) return false
            if (_action != o._action) return false
            return button == o.button
        }

        override fun hashCode(): Int {
            var result = iconUrl?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (_action?.hashCode() ?: 0)
            // With four fields the first hash is multiplied by 31 three times, and with all of
            // them null the result is still 0.
            result = 31 * result + (button?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Content(iconUrl=" + iconUrl +
                    ", description=" + description +
                    ", _action=" + _action +
                    ", button=" + button + ")"
        }
    }

    class Summary : Serializable {

        @SerializedName("content")
        private var content: Content? = null

        /**
         * The header type is borrowed from DeeplinkCard.
         */
        @SerializedName("header")
        private var header: DeeplinkCard.Header? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Summary) return false

            if (header != o.header) return false
            return content == o.content
        }

        override fun hashCode(): Int {
            var result = header?.hashCode() ?: 0
            result = 31 * result + (content?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Summary(header=" + header + ", content=" + content + ")"
        }
    }

}
