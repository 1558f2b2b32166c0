/*
 * Holds a target that Gson parses into an id, a title, a department and a Type saying whether it
 * points at an article, a category or a live chat. id and title are private, and the shown code
 * exposes them only through equals, hashCode, toString and numericId.
 */
package com.alsabex.api.model.common.actions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Zendesk : Serializable {

    /**
     * Either category_id or article_id fills id, so one field serves both article and category
     * targets.
     */
    @SerializedName("category_id", alternate = ["article_id"])
    private var id: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("department")
    var department: String? = null
        private set

    @SerializedName("type")
    var type: Type? = null
        private set

    enum class Type {
        /**
         * Each constant maps from its lowercase JSON string, and an unmatched string leaves type
         * null.
         */
        @SerializedName("article")
        Article,
        @SerializedName("category")
        Category,
        @SerializedName("live_chat")
        LiveChat
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Zendesk) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (department != other.department) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (department?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Zendesk(id=$id, title=$title, department=$department, type=$type)"
    }

    // The id as a number, 0 when it is missing or not numeric
    val numericId: Long get() = id?.toLongOrNull() ?: 0
}
