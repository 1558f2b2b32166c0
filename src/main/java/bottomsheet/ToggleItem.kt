/*
 * Gson-mapped toggle row: its text plus a private checked flag defaulting to false.
 */
package bottomsheet

import com.google.gson.annotations.SerializedName

class ToggleItem {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("checked")
    private var checked: Boolean = false


}
