package app.ordering

import com.google.gson.annotations.SerializedName

data class DeliveryDetail(
    @SerializedName("zipcode")
    val zipcode: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("block")
    val block: String,
    @SerializedName("floor")
    val floor: String = "",
    @SerializedName("address_line_1")
    val addressLine1: String,
    @SerializedName("address_line_2")
    val addressLine2: String = "",
) {

    /**
     * The address lines are labelled addressLine_1 and addressLine_2, which differ from both the
     * property names and the JSON keys.
     */
    override fun toString(): String {
        return "DeliveryDetail(zipcode=$zipcode, country=$country, unit=$unit, block=$block, floor=$floor, addressLine_1=$addressLine1, addressLine_2=$addressLine2)"
    }
}
