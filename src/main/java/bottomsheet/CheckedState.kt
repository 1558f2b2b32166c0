/*
 * Gson-mapped private checked flag, false unless the JSON sets it.
 */
package bottomsheet

import com.google.gson.annotations.SerializedName

class CheckedState {
    @SerializedName("checked")
    private var checked: Boolean = false
}
