package identity

/**
 * The identity check a setting carries: the first and last letters of the user's id document, and
 * whether the check is on.
 */
data class IdentityInfo(val firstLetter: String?, val lastLetter: String?, val enabled: Boolean)
