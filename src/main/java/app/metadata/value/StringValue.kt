/*
 * Wraps a string as a Value whose toString gives the raw text, unquoted.
 */
package app.metadata.value

data class StringValue(override val value: String) : Value {
    override fun toString(): String = value
}
