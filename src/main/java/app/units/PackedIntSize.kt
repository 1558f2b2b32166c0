package app.units

/** An integer size packed into a [Long]: width in the high 32 bits, height in the low 32 bits. */
@JvmInline
value class PackedIntSize constructor(val packedValue: Long) {

    /**
     * The vertical component of this [PackedIntSize].
     */
    fun height(): Int = (packedValue and 0xFFFFFFFFL).toInt()

    /**
     * Width is the high 32 bits; toInt keeps its sign.
     */
    override fun toString(): String = "${(packedValue shr 32).toInt()} x ${height()}"

    companion object {
        /** The height of a size packed as [PackedIntSize] keeps it. */
        @JvmStatic
        fun getHeight(packed: Long): Int = PackedIntSize(packed).height()
    }
}
