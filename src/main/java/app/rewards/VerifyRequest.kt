/*
 * Request body carrying one challenge id under the loyalty_challenge_id key.
 */
package app.rewards

import com.google.gson.annotations.SerializedName

data class VerifyRequest(
    @SerializedName("loyalty_challenge_id") private val id: String,
)
