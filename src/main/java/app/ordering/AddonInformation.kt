/*
 * Gson model with one optional data-share add-on string, empty by default.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class AddonInformation(
    @SerializedName("data_share_addon")
    var dataShareAddon: String? = ""
)
