/*
 * Gson-mapped price made of an integer value and optional currency and prefix strings. Equality,
 * hashing and toString all cover these three fields.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

class Price(
    @field:SerializedName("value") val value: Int = 0) {
    @SerializedName("currency")
    private var currency: String? = ""

    @SerializedName("prefix")
    private var prefix: String? = ""

    /**
     * Two prices are equal only when currency, prefix and value all match. Two null currencies
     * count as a match, but null and an empty string do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) {
            return false
        }

        val other2: Price = other
        if (this.currency != other2.currency) {
            return false
        }
        if (this.prefix != other2.prefix) {
            return false
        }
        return this.value == other2.value
    }

    /**
     * Computes ((currencyHash * 31) + prefixHash) * 31 + value, with each null string contributing
     * 0, so equal prices hash alike. For example, null currency, null prefix and value 5 give (0 *
     * 31 + 0) * 31 + 5 = 5.
     */
    override fun hashCode(): Int {
        var hashCode: Int
        var hashCode2 = 0
        if (this.currency == null) {
            hashCode = 0
        } else {
            hashCode = this.currency.hashCode()
        }
        val prefix = this.prefix
        if (prefix != null) {
            hashCode2 = prefix.hashCode()
        }
        return (((hashCode * 31) + hashCode2) * 31) + this.value
    }

    override fun toString(): String {
        return "Price(currency=" + this.currency + ", prefix=" + this.prefix + ", value=" + this.value + ")"
    }
}
