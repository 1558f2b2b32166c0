package app.units

import app.support.packIntOffset

/** An integer offset packed into a [Long]: x in the high 32 bits, y in the low 32 bits. */
@JvmInline
value class PackedIntOffset constructor(val packedValue: Long) {

    /**
     * Shared instance for the zero offset, built with the same packing as every other value.
     */
    companion object {

        val Zero = PackedIntOffset(packIntOffset(0, 0))
    }

    /**
     * x comes from the high 32 bits; toInt keeps the sign, so a packed value of 0x00000003FFFFFFFF
     * prints "(3, -1)".
     */
    override fun toString(): String {
        return "(${(packedValue shr 32).toInt()}, ${y()})"
    }

    fun y(): Int {
        // Masking then toInt reinterprets the low 32 bits as a signed Int.
        return (packedValue and 0xFFFFFFFFL).toInt()
    }
}
