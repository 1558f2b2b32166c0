/*
 * Reads and writes one boolean entry in the store's preferences, fetching it fresh on each access
 * and returning false when the key is absent.
 */
package preferences

class BooleanPreference(val mPreferences: PreferenceStore, val key: String?) {
    val defaultValue = false

    val value: Boolean
        get() = mPreferences.preferences.getBoolean(key, defaultValue)

    /** The stored value, as the debug settings read it. */
    fun isEnabled(): Boolean = value

    fun setValue(value: Boolean) =
        mPreferences.preferences.edit().putBoolean(key, value).apply()

    override fun toString(): String {
        // For example, key k holding true renders as [k(default=false)=true].
        return "[$key(default=$defaultValue)=$value]"
    }
}
