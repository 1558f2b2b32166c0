/*
 * Gson model of a churn response. @SerializedName maps each JSON key to a private field, and keys
 * absent from the JSON leave null or a code of -1. Getters expose every field except details,
 * which still counts in equals, hashCode and toString.
 */
package promotions

import com.google.gson.annotations.SerializedName

class Churn {
    @SerializedName("title") private val title: String? = null
    @SerializedName("header") private val header: String? = null
    @SerializedName("description") private val description: String? = null
    @SerializedName("details") private val details: String? = null
    @SerializedName("code") private val code: Int = -1
    fun getCode(): Int {
        return code
    }

    fun getDescription(): String? {
        return description
    }

    fun getHeader(): String? {
        return header
    }

    fun getTitle(): String? {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if (other !is Churn) return false
        if (this.title != other.title) return false
        if (this.header != other.header) return false
        if (this.description != other.description) return false
        if (this.details != other.details) return false
        if (this.code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 31 * (title?.hashCode() ?: 0)
        result = 31 * (result + (header?.hashCode() ?: 0))
        result = 31 * (result + (description?.hashCode() ?: 0))
        result = 31 * (result + (details?.hashCode() ?: 0))
        // Each earlier field is folded in with a factor of 31; code is added last without one, so
        // equal objects always hash alike.
        result += code
        return result
    }

    override fun toString(): String {
        var it = "Churn(title=" + title + ", header=" + header + ", description=" + description + ", details=" + details + ", code=" + code + ")"
        return it
    }
}
