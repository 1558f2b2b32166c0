package app.referral.model

import com.alsabex.selfcare.v2.referral.model.Leader
import hm.b_2

/**
 * The summary may be null, while the details list is declared non-null.
 */
data class MyReferralsResponse(
        @b_2("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary?,
        @b_2("referred_friends_details") val referredFriendsDetails: List<Leader>
)
