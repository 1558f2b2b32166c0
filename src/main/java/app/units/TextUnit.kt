package app.units

import app.support.packTextUnit

/** A text size packed into a [Long]: the unit type in bits 32..39, the float value in the low 32 bits. */
@JvmInline
value class TextUnit(val packedValue: Long) {

    /**
     * The unit type of this [TextUnit].
     */
    val type: TextUnitType
        get() = TextUnitTypes[((packedValue and 0xff00000000L) ushr 32).toInt()]

    /**
     * The float value of this [TextUnit].
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Dispatches on the type decoded from bits 32..39, and appends the unit to the float value.
     */
    override fun toString(): String = when (type) {
        TextUnitType(0L) -> "Unspecified"
        TextUnitType(0x100000000L) -> "${value}.sp"
        TextUnitType(0x200000000L) -> "${value}.em"
        else -> "Invalid"
    }

    companion object {
        /**
         * Indexed by the type id in bits 32..39; each entry holds that id shifted left by 32.
         */
        private val TextUnitTypes = arrayOf(
            TextUnitType(0L),
            TextUnitType(0x100000000L),
            TextUnitType(0x200000000L)
        )

        /**
         * Represents an unspecified [TextUnit].
         */
        val Unspecified = TextUnit(packTextUnit(0L, Float.NaN))
    }
}
