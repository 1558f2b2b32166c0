package app.support

/** Packs x into the high 32 bits and y into the low 32 bits of a Long. */
fun packIntOffset(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)

/** Packs a text unit type (already shifted to bits 32..39) with the float value's bits. */
fun packTextUnit(unitType: Long, value: Float): Long =
    unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)
