/*
 * Gson-mapped holder for account action settings. Every property has a default, so Kotlin
 * generates a no-argument constructor, and Gson keeps these defaults for keys missing from the
 * JSON.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class AccountActions(
    @SerializedName("number_change")
    var numberChange: NumberChange? = NumberChange(),
    @SerializedName("suspension")
    var suspension: PasscodeInputListener? = PasscodeInputListener(),
    @SerializedName("termination")
    var termination: PasscodeDelayedDismissRunnable? = PasscodeDelayedDismissRunnable(),
    @SerializedName("winback")
    var winback: WinbackConfig? = WinbackConfig()
) {
    /**
     * The output is labelled "Actions", not the class name.
     */
    override fun toString(): String {
        return "Actions(" +
            "numberChange=$numberChange, " +
            "suspension=$suspension, " +
            "termination=$termination, " +
            "winback=$winback)"
    }
}
