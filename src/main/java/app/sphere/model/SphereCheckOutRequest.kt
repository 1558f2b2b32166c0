/*
 * Checkout request for one product code, with quantity defaulting to 1.
 */
package app.sphere.model

import com.google.gson.annotations.SerializedName

data class SphereCheckOutRequest(@SerializedName("product_code") val product_id: String,
                                 @SerializedName("quantity")val quantity:Int=1)
