package com.alsabex.fbrc.annotations

object Country {
  internal val map = mapOf(
    "sg" to SG,
    "tw" to TW,
    "au" to AU,
    "id" to ID,
    "jp" to JP
  )

  /**
   * Allows all users
   */
  const val ALL = 0b00000

  /**
   * Singapore Country Code
   */
  const val SG = 0b00001
  /**
   * Taiwan Country Code
   */
  const val TW = 0b00010
  /**
   * Australia Country Code
   */
  const val AU = 0b00100
  /**
   * Indonesia Country Code
   */
  const val ID = 0b01000
  /**
   * Japan Country Code
   */
  const val JP = 0b10000
}

fun checkIfEnabledFor(
  /**
   * Compound any countries from top to support those country code
   */
  value: Int,
  /**
   * The country code to check against
   */
  countryCode: String,

  block: () -> Boolean = { true }
): Boolean {
  // A mask of zero (ALL), or any negative value, skips the country check, so only block decides.
  return if (value > 0) {
    // Unknown codes map to 0 and never match. Example: SG or AU is 0b00101, "au" gives 0b00100,
    // and the result is true.
    val enabledCountryCode = Country.map[countryCode] ?: 0
    ((value and enabledCountryCode) > 0) && block()
  } else {
    block()
  }
}

/** The same check with the country mask as the receiver, as the flag settings screen calls it. */
fun Int.checkIfEnabledFor(countryCode: String): Boolean = checkIfEnabledFor(this, countryCode)
