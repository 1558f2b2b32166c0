/*
 * Gson model of the top-level winback response, wrapping a RewardsResult and a code that stays -1
 * when the JSON has no "code" key; equals and hashCode go through the nested result.
 */
package promotions

import com.google.gson.annotations.SerializedName

class WinbackPromotion {
    @SerializedName("result") private val result: RewardsResult? = null
    @SerializedName("code") private val code: Int = -1
    fun getCode(): Int {
        return code
    }

    fun getResult(): RewardsResult? {
        return result
    }

    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if (other !is WinbackPromotion) return false
        if (this.result != other.result) return false
        if (this.code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        // The local result shadows the field, so this.result is needed to reach the field.
        var result = 31 * (this.result?.hashCode() ?: 0)
        result += code
        return result
    }

    override fun toString(): String {
        var it = "WinbackPromotion(result=" + result + ", code=" + code + ")"
        return it
    }
}
