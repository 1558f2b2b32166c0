/*
 * Gson model of the referral summary texts (title, subtitle and description), keyed by their JSON
 * names.
 */
package app.referral.model

import com.google.gson.annotations.SerializedName

data class ReferredFriendsSummary(
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("title")
        val title: String
)
