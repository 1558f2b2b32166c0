/*
 * Matches any one character that is neither a Unicode letter nor a digit.
 */
package classid

import kotlin.text.Regex

@JvmField
val illegalNameRegex = Regex("[^\\p{L}\\p{Digit}]")
