/*
 * Gson model of the rewards block: a list of RewardsItem plus title and header, with equality and
 * hashing cascading into each item. Only header and rewards have getters.
 */
package promotions

import com.google.gson.annotations.SerializedName

class RewardsResult {
    @SerializedName("rewards") private val rewards: List<RewardsItem>? = null
    @SerializedName("title") private val title: String? = null
    @SerializedName("header") private val header: String? = null
    fun getHeader(): String? {
        return header
    }

    fun getRewards(): List<RewardsItem>? {
        return rewards
    }

    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if (other !is RewardsResult) return false
        // Lists are equal only with the same items in the same order, checked with
        // RewardsItem.equals.
        if (this.rewards != other.rewards) return false
        if (this.title != other.title) return false
        if (this.header != other.header) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 31 * (rewards?.hashCode() ?: 0)
        result = 31 * (result + (title?.hashCode() ?: 0))
        result += header?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        // Prints "Result" rather than the class name.
        var it = "Result(rewards=" + rewards + ", title=" + title + ", header=" + header + ")"
        return it
    }
}
