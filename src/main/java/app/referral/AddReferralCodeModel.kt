/*
 * Gson-mapped referral response whose JSON keys come from SerializedName, so "code" fills
 * statusCode; any absent key leaves its property null.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class AddReferralCodeModel(
  @SerializedName("code") private val statusCode: Int?,
  @SerializedName("referralCode") private val referralCode: String?,
  @SerializedName("title") val title: String?,
  @SerializedName("description") val description: String?,
  @SerializedName("details") private val details: Details?
) {
  data class Details(
    @SerializedName("message") private val message: String?
  )
}
