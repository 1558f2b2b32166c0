/*
 * Claim result holding the claimed RewardBenefit under the claimed_benefit key.
 */
package app.rewards

import com.alsabex.api.model.badges.RewardBenefit
import com.google.gson.annotations.SerializedName

data class ClaimResponse(
    @SerializedName("claimed_benefit") var benefit: RewardBenefit,
)
