/*
 * Pairs a packed point with a timestamp for velocity sampling. Equality, hashing and the text form
 * read the point through PackedFloatMath instead of as a raw Long, so equals and hashCode must
 * change together.
 */
package math.fit

import geometry.PackedFloatMath

data class PointAtTime(
    val point: Long,
    val time: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointAtTime) return false
        if (!PackedFloatMath.isEqual(point, other.point)) return false
        return time == other.time
    }

    override fun hashCode(): Int = PackedFloatMath.hashOf(point) * 31 + time.hashCode()

    override fun toString(): String =
        "PointAtTime(point=" + PackedFloatMath.format(point) + ", time=" + time + ")"
}
