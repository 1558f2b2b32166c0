/*
 * Request body naming the benefit and the challenge to claim, under snake_case JSON keys.
 */
package app.rewards

import com.google.gson.annotations.SerializedName

data class ClaimRequest(
    @SerializedName("benefit_id") private val benefitId: String,
    @SerializedName("challenge_id") private val challengeId: String,
)
