package leaderboard

import json.FieldKey

/**
 * termsCondition maps the "terms_and_condition" field; all fields are nullable.
 */
data class UserRank(
    @FieldKey("title") val title: String?,
    @FieldKey("subtitle") val subtitle: String?,
    @FieldKey("terms_and_condition") val termsCondition: TermsAndCondition?
)
