package geometry

/**
 * Two floats packed in one Long, x in the high 32 bits and y in the low 32 bits, as the velocity
 * code keeps its points.
 */
object PackedFloatMath {
    /** Both halves NaN: no value. */
    const val UNSPECIFIED: Long = 0x7fc000007fc00000L

    /** The point (0, 0). */
    const val origin: Long = 0L

    fun unpackX(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    fun unpackY(packed: Long): Float = Float.fromBits(packed.toInt())

    fun subtract(a: Long, b: Long): Long = pack(unpackX(a) - unpackX(b), unpackY(a) - unpackY(b))

    fun isEqual(a: Long, b: Long): Boolean = a == b

    fun hashOf(packed: Long): Int = packed.hashCode()

    fun format(packed: Long): String = "(" + unpackX(packed) + ", " + unpackY(packed) + ")"

    private fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
