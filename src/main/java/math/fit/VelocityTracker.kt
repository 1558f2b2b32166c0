/*
 * Estimates pointer velocity from a ring buffer of up to 20 timed samples. calculateVelocity walks
 * back from the newest slot, keeps samples that are recent and closely spaced, fits x and y
 * against time, and returns only the resulting packed velocity.
 */
package math.fit

import androidx.compose.animation.core.AnalyticsHelpers
import app.support.PolynomialFitter
import com.facebook.litho.SharedHelpers
import geometry.PackedFloatMath
import kotlin.math.abs

private const val VelocityTrackerSampleCount = 20
private const val VelocityMeasureStepsMilliseconds = 100.0f
private const val MaxVelocityGapMilliseconds = 40.0f

class VelocityTracker {
    /**
     * Ring buffer in which index marks the newest sample and older samples sit at lower indices,
     * wrapping from 0 to slot 19. calculateVelocity reads these but never changes them.
     */
    val samples = arrayOfNulls<PointAtTime>(VelocityTrackerSampleCount)
    var index = 0

    fun calculateVelocity(): Long {
        val currentSampleMs = mutableListOf<Float>()
        val timestampsMs = mutableListOf<Float>()
        val pointsX = mutableListOf<Float>()
        var estimate: VelocityEstimate

        var sampleCount = 0

        val currentSample = samples[index]
        estimate = if (currentSample != null) {
            var sampleIndex = index
            var previousSample: PointAtTime = currentSample

            // Walks back through the ring buffer from the newest sample.
            while (true) {
                val sample = samples[sampleIndex] ?: break
                val timeDelta = (currentSample.time - sample.time).toFloat()
                val dtDelta = abs(sample.time - previousSample.time).toFloat()

                // A sample is kept only if it is at most 100 ms older than the newest and at most
                // 40 ms from the last kept sample. For example, with the newest at 1000, samples
                // at 980 and 960 are kept, and one at 890 ends the walk.
                if (timeDelta <= VelocityMeasureStepsMilliseconds && dtDelta <= MaxVelocityGapMilliseconds) {
                    val point = sample.point
                    pointsX.add(PackedFloatMath.unpackX(point))
                    timestampsMs.add(PackedFloatMath.unpackY(point))
                    // Time is stored as a negative age, so the newest sample sits at 0 and older
                    // ones at -20, -40.
                    currentSampleMs.add(-timeDelta)

                    if (sampleIndex == 0) {
                        sampleIndex = VelocityTrackerSampleCount
                    }
                    sampleIndex--

                    sampleCount++

                    previousSample = sample

                    // With a full buffer, this cap ends the walk before it wraps back onto the
                    // newest slot.
                    if (sampleCount >= VelocityTrackerSampleCount) {
                        break
                    }
                } else {
                    break
                }
            }

            val latestPoint = currentSample.point

            // Fewer than three kept samples give an unspecified velocity. An
            // IllegalArgumentException from the fitter gives EMPTY.
            if (sampleCount >= 3) {
                try {
                    val velocityXfit = PolynomialFitter.fit(currentSampleMs, pointsX)
                    val velocityYfit = PolynomialFitter.fit(currentSampleMs, timestampsMs)

                    // Coefficient 1 of each fit is multiplied by 1000 because the ages are in
                    // milliseconds. Duration and offset span from the oldest kept sample to the
                    // newest.
                    VelocityEstimate(
                        pixelsPerSecond = AnalyticsHelpers.packFloats(velocityXfit.coefficients[1] * 1000.0f, velocityYfit.coefficients[1] * 1000.0f),
                        confidence = velocityXfit.confidence * velocityYfit.confidence,
                        durationMillis = currentSample.time - previousSample.time,
                        offset = PackedFloatMath.subtract(latestPoint, previousSample.point)
                    )
                } catch (e: IllegalArgumentException) {
                    VelocityEstimate.EMPTY
                }
            } else {
                VelocityEstimate(
                    pixelsPerSecond = PackedFloatMath.UNSPECIFIED,
                    confidence = 1.0f,
                    durationMillis = currentSample.time - previousSample.time,
                    offset = PackedFloatMath.subtract(latestPoint, previousSample.point)
                )
            }
        } else {
            VelocityEstimate.EMPTY
        }

        // Only the velocity is returned, repacked through SharedHelpers; confidence, duration and
        // offset are discarded.
        return SharedHelpers.packFloats(
            PackedFloatMath.unpackX(estimate.pixelsPerSecond),
            PackedFloatMath.unpackY(estimate.pixelsPerSecond)
        )
    }

    init {
        for (i in 0 until VelocityTrackerSampleCount) {
            samples[i] = null
        }
    }
}
