package app.rewards

import hm.b_2

/**
 * Holds a single id, private, so it cannot be read back.
 */
data class VerifyRequest(
    @b_2("loyalty_challenge_id") private val id: String,
)
