package app.referral.model

import hm.b_2

/**
 * All three fields are declared non-null, unlike the optional summary reference.
 */
data class ReferredFriendsSummary(
        @b_2("subtitle")
        val subtitle: String,
        @b_2("description")
        val description: String,
        @b_2("title")
        val title: String
)
