/*
 * Wraps an integer input-mode code; equality and hashing use only that code, and toString names
 * the two known codes.
 */
package inputmode

class InputMode(val code: Int) {
    override fun equals(other: Any?): Boolean {
        return if (other is InputMode) {
            code == other.code
        } else false
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        // Any code other than 1 or 2 prints as Error.
        return if (code == TOUCH) "Touch" else if (code == KEYBOARD) "Keyboard" else "Error"
    }

    companion object {
        const val TOUCH: Int = 1
        const val KEYBOARD: Int = 2
    }
}
