/*
 * Wraps a unit-type tag. toString names three known tags, and any other value is Invalid.
 */
package app.units

@JvmInline
value class TextUnitType(val packedValue: Long) {

    override fun toString() = when (packedValue) {
        0L -> "Unspecified"
        0x100000000L -> "Sp"
        0x200000000L -> "Em"
        else -> "Invalid"
    }
}
