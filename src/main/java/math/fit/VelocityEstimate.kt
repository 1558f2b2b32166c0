/*
 * Holds the result of a velocity fit: a packed velocity, its confidence, the time the samples span
 * and the packed displacement. The packed fields are compared, hashed and printed through
 * PackedFloatMath. Keep equals and hashCode in step, or hash-based collections will misbehave.
 */
package math.fit

import geometry.PackedFloatMath

data class VelocityEstimate(
    val pixelsPerSecond: Long,
    val confidence: Float,
    val durationMillis: Long,
    val offset: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelocityEstimate) return false
        if (!PackedFloatMath.isEqual(pixelsPerSecond, other.pixelsPerSecond)) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
        // matches Float.hashCode below.
        if (confidence.compareTo(other.confidence) != 0) return false
        if (durationMillis != other.durationMillis) return false
        if (!PackedFloatMath.isEqual(offset, other.offset)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = PackedFloatMath.hashOf(pixelsPerSecond)
        result = result * 31 + confidence.hashCode()
        result = result * 31 + durationMillis.hashCode()
        return result * 31 + PackedFloatMath.hashOf(offset)
    }

    override fun toString(): String =
        "VelocityEstimate(pixelsPerSecond=" + PackedFloatMath.format(pixelsPerSecond) +
            ", confidence=" + confidence + ", durationMillis=" + durationMillis +
            ", offset=" + PackedFloatMath.format(offset) + ")"

    companion object {
        /**
         * Used when there are no samples or the fit fails: velocity and offset are unspecified,
         * confidence is 1 and duration is zero.
         */
        val EMPTY = VelocityEstimate(
            pixelsPerSecond = PackedFloatMath.UNSPECIFIED,
            confidence = 1.0f,
            durationMillis = 0L,
            offset = PackedFloatMath.UNSPECIFIED
        )
    }
}
