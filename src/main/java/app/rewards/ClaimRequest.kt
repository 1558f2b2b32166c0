package app.rewards

import hm.b_2

/**
 * Both ids are private, so callers can pass them in but never read them back.
 */
data class ClaimRequest(
    @b_2("benefit_id") private val benefitId: String,
    @b_2("challenge_id") private val challengeId: String,
)
