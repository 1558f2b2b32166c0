package app.referral

/**
 * A country of the rates list: its dialling prefix, name and ISO alpha-2 code.
 */
data class CountryInfo(val prefix: Int, val name: String?, val alpha2Code: String?)
