/*
 * Gson model of the user's rank: title, subtitle and terms link, each nullable.
 */
package leaderboard

import com.google.gson.annotations.SerializedName

data class UserRank(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("terms_and_condition") val termsCondition: TermsAndCondition?
)
