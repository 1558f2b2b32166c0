package app.bonus

/**
 * The bonus screen as its referral card sees it: ReferralCardView stores it, and the screen asks
 * for the referral details and shows the share sheet on onReferClick.
 */
interface BonusCardCallback {
    fun onReferClick()
}
