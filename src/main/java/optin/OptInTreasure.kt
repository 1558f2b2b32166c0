/*
 * Gson-mapped opt-in payload whose only content is an optional floating button carrying a
 * BaseAction.
 */
package optin

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.google.gson.annotations.SerializedName

data class OptInTreasure(
    @SerializedName("floating_button")
    val floatingButton: FloatingButton? = null
) {
    data class FloatingButton(
        @SerializedName("action")
        val action: BaseAction
    )
}
