package app.units

import com.facebook.litho.SharedHelpers

/** A velocity packed into a [Long]: the float x in the high 32 bits, the float y in the low 32 bits. */
@JvmInline
value class Velocity @PublishedApi internal constructor(
    @PublishedApi internal val packedValue: Long
) {
    /** The horizontal component of the velocity in pixels per second */
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /** The vertical component of the velocity in pixels per second */
    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /** Returns a copy of this Velocity instance optionally overriding the velocity parameter */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
        Velocity(SharedHelpers.packFloats(x, y))

    /**
     * Works on each component separately; the x and y results are repacked through SharedHelpers.packFloats.
     */
    operator fun minus(other: Velocity): Velocity =
        Velocity(SharedHelpers.packFloats(x - other.x, y - other.y))

    /**
     * Adds each component separately, then repacks the sums through SharedHelpers.packFloats like every other value.
     */
    operator fun plus(other: Velocity): Velocity =
        Velocity(SharedHelpers.packFloats(x + other.x, y + other.y))

    /**
     * Prints both components with their unit, pixels per second.
     */
    override fun toString() = "($x, $y) px/sec"

    /**
     * Zero is one shared instance, packed from two 0.0f values.
     */
    companion object {
        /** A velocity of no speed in any direction */
        val Zero = Velocity(SharedHelpers.packFloats(0.0f, 0.0f))
    }
}
