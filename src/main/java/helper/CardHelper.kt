package helper

/**
 * Helper that a referral card keeps for its lifetime; it holds no state.
 */
class CardHelper
