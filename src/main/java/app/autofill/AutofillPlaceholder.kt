/*
 * Holds three optional values and treats two holders as equal when each pair of values is equal.
 */
package app.autofill

public class AutofillPlaceholder(private val mToken: Any? = null, private val mOpCode: Any? = null, private val onAutofill: Any? = null) {
    override fun equals(other: Any?): Boolean {
        // Null pairs compare equal through ==.
        return this === other || other is AutofillPlaceholder && mToken == other.mToken && mOpCode == other.mOpCode && onAutofill == other.onAutofill
    }

    // Hashing is not supported.
    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
