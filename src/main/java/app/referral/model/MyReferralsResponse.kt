/*
 * Gson model of the referrals response: an optional summary block plus the referred friends as
 * Leader entries.
 */
package app.referral.model

import com.alsabex.selfcare.v2.referral.model.Leader
import com.google.gson.annotations.SerializedName

data class MyReferralsResponse(
        @SerializedName("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary?,
        @SerializedName("referred_friends_details") val referredFriendsDetails: List<Leader>
)
