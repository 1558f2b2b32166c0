/*
 * Declares read and write access to the session key and country code.
 */
package app.userprefs

interface SessionAccessor {

    val sessionKey: String

    fun setSessionKey(sessionKey: String)

    fun setCountryCode(countryCode: String)

    fun getCountryCode(): String
}
