package dd

/**
 * The referral screen's events: the screen shown (load) and its invite, share, apply-code and
 * redeem actions.
 */
interface ContactLoader {
    fun load()
    fun onInvite()
    fun onShare()
    fun onApply()
    fun onRedeem()
}
