/*
 * Gson-mapped response that wraps a list of product results and a private code. Equality, hashing
 * and toString use both of these.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

class ProductDetailsResponse(
    @SerializedName("result")
    val result: List<ProductDetailsResult> = emptyList()
) {
    @SerializedName("code")
    private var code: Int? = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsResponse) {
            return false
        }

        val productDetailsResponse = other
        if (this.code != productDetailsResponse.code) {
            return false
        }

        // List equality compares the results element by element, in order, through
        // ProductDetailsResult.equals.
        return this.result == productDetailsResponse.result
    }

    override fun hashCode(): Int {
        // A null code hashes to 0, so a null code with an empty result list gives 0 * 31 + 1 = 1,
        // because an empty list hashes to 1.
        val hashCode = if (this.code == null) 0 else this.code.hashCode()
        return (hashCode * 31) + this.result.hashCode()
    }

    override fun toString(): String {
        return "ProductDetailsResponse(code=" + this.code + ", result=" + this.result + ")"
    }
}
