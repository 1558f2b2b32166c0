/*
 * Gson model of one reward entry, keyed by the JSON names in @SerializedName. Only id and title
 * have getters, while all six fields take part in equals, hashCode and toString.
 */
package promotions

import com.google.gson.annotations.SerializedName

class RewardsItem {
    /**
     * Start and end times stay as raw strings; this class does not parse them.
     */
    @SerializedName("start_ts") private val startTs: String? = null
    /**
     * Elements have no declared type, so Gson fills them with its generic values such as maps,
     * strings and Doubles, and equals compares the lists element by element in order.
     */
    @SerializedName("benefits") private val benefits: List<Any>? = null
    @SerializedName("end_ts") private val endTs: String? = null
    @SerializedName("icon") private val icon: String? = null
    @SerializedName("id") private val id: String? = null
    @SerializedName("title") private val title: String? = null
    fun getId(): String? {
        return id
    }

    fun getTitle(): String? {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if (other !is RewardsItem) return false
        if (this.startTs != other.startTs) return false
        if (this.benefits != other.benefits) return false
        if (this.endTs != other.endTs) return false
        if (this.icon != other.icon) return false
        if (this.id != other.id) return false
        if (this.title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 31 * (startTs?.hashCode() ?: 0)
        result = 31 * (result + (benefits?.hashCode() ?: 0))
        result = 31 * (result + (endTs?.hashCode() ?: 0))
        result = 31 * (result + (icon?.hashCode() ?: 0))
        result = 31 * (result + (id?.hashCode() ?: 0))
        result += title?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        var it = "RewardsItem(startTs=" + startTs + ", benefits=" + benefits + ", endTs=" + endTs + ", icon=" + icon + ", id=" + id + ", title=" + title + ")"
        return it
    }
}
