package app.rewards

import com.alsabex.api.model.badges.RewardBenefit
import hm.b_2

/**
 * benefit is a var, so the claimed benefit can be replaced after construction.
 */
data class ClaimResponse(
    @b_2("claimed_benefit") var benefit: RewardBenefit,
)
