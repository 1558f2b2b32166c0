package app.referral

/**
 * The outcome of applying a promo code: whether the code was valid, and the title, message and
 * images of the popup that tells the user.
 */
class Balance(
    @JvmField val isValid: Boolean,
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val imageUrls: List<String>
)
