package app.referral

import hm.b_2

/**
 * Every field is nullable; only title and description are public.
 */
data class AddReferralCodeModel(
  @b_2("code") private val statusCode: Int?,
  @b_2("referralCode") private val referralCode: String?,
  @b_2("title") val title: String?,
  @b_2("description") val description: String?,
  @b_2("details") private val details: Details?
) {
  data class Details(
    @b_2("message") private val message: String?
  )
}
