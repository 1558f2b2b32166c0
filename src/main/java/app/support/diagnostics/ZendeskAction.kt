/*
 * Named Action whose two fields stay null until Gson fills them from JSON.
 */
package app.support.diagnostics

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ZendeskAction {

    @SerializedName("name")
    val name: String? = null

    @SerializedName("action")
    val action: Action? = null

}
