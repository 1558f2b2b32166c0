package app.bonus

/**
 * Marker with no members; ReferralCardView only stores it.
 */
interface BonusCardCallback
