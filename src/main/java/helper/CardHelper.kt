package helper

/**
 * Helper that a referral card keeps for its lifetime; it holds no state.
 */
class CardHelper {
    /** The card's display mode lives in its views, so there is nothing held here to update. */
    fun refresh() = Unit
}
