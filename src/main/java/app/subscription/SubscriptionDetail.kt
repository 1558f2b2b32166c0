/*
 * Gson-mapped activation info that toAction turns into a deeplink Action carrying activationValue.
 */
package app.subscription

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

data class SubscriptionDetail(
    @SerializedName("activationType")
    private var activationType: String,
    @SerializedName("activationValue")
    private var activationValue: String,
) {
    fun toAction(): Action? {
        // Both web_view and deeplink types yield an Action typed deeplink; any other type returns
        // null.
        if (activationType == "web_view" || activationType == "deeplink") {
            return Action(
                "deeplink",
                Action.Data(deepLink = Action.DeepLink(null, activationValue)),
            )
        }
        return null
    }
}
