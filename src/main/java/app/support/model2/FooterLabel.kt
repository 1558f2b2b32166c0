/*
 * Gson model of a footer label: a title and an optional action, both nullable.
 */
package app.support.model2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class FooterLabel(
    @SerializedName("action")
    val action: Action? = null,
    @SerializedName("title")
    val title: String? = null
)
