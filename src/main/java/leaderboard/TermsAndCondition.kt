/*
 * Gson model of a terms-and-conditions link: a title and an Action, both nullable.
 */
package leaderboard

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class TermsAndCondition(
    @SerializedName("title") val title: String?,
    @SerializedName("action") val action: Action?
)
