/*
 * Fits a quadratic by least squares. It builds the power columns 1, x and x², orthonormalizes them
 * with Gram-Schmidt into Q and the upper-triangular R, and then solves R c = Qᵀy by back
 * substitution. It scores the fit as 1 − SSE/SST. createScope is separate from the fit and wraps a
 * CoroutineContext in a scope.
 */
package app.support

import kotlinx.coroutines.CoroutineScope
import math.fit.PolynomialFit
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt

/** Two helpers: a quadratic least-squares fit, and a coroutine scope from a context. */
object PolynomialFitter {
    private const val DEGREE = 2

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * Fits y = c0 + c1 x + c2 x^2 through QR decomposition; confidence is 1 - SSE/SST. Throws
     * IllegalArgumentException when the x values are too few or too alike to fit.
     */
    @JvmStatic
    fun fit(x: List<Float>, y: List<Float>): PolynomialFit {
        val m = x.size
        val n = DEGREE + 1
        // q holds one column per power, each with m entries; r is the n-by-n triangle.
        val q = Array(n) { FloatArray(m) }
        val r = Array(n) { FloatArray(n) }
        for (j in 0 until n) {
            // Each column is the one before it times x, so x = 2 gives the entries 1, 2, 4.
            for (h in 0 until m) q[j][h] = if (j == 0) 1f else q[j - 1][h] * x[h]
        }
        // a keeps the raw columns, because q is overwritten in place and R needs dot products with
        // the originals.
        val a = Array(n) { q[it].copyOf() }
        for (j in 0 until n) {
            for (i in 0 until j) {
                val dot = dot(q[j], q[i])
                for (h in 0 until m) q[j][h] -= dot * q[i][h]
            }
            val norm = sqrt(dot(q[j], q[j]))
            // If every x is equal, the x column becomes zero after its projection is removed, and
            // empty input gives a zero column too; either case throws IllegalArgumentException.
            require(norm >= 0.000001f) { "Vectors are linearly dependent or zero so no solution." }
            for (h in 0 until m) q[j][h] /= norm
            for (i in 0 until n) r[j][i] = if (i < j) 0f else dot(q[j], a[i])
        }
        val yValues = y.toFloatArray()
        val coefficients = FloatArray(n)
        // Works from the highest power down, because R is upper triangular.
        for (i in n - 1 downTo 0) {
            var value = dot(q[i], yValues)
            for (j in n - 1 downTo i + 1) value -= r[i][j] * coefficients[j]
            coefficients[i] = value / r[i][i]
        }
        val mean = yValues.average().toFloat()
        var squaredError = 0f
        var squaredTotal = 0f
        for (h in 0 until m) {
            var fitted = 0f
            var power = 1f
            for (i in 0 until n) {
                fitted += coefficients[i] * power
                power *= x[h]
            }
            squaredError += (yValues[h] - fitted) * (yValues[h] - fitted)
            squaredTotal += (yValues[h] - mean) * (yValues[h] - mean)
        }
        // A constant y makes SST zero, so confidence is set to 1 rather than dividing by zero.
        val confidence = if (squaredTotal <= 0.000001f) 1f else 1f - squaredError / squaredTotal
        return PolynomialFit(coefficients.toList(), confidence)
    }

    private fun dot(first: FloatArray, second: FloatArray): Float =
        first.indices.fold(0f) { sum, i -> sum + first[i] * second[i] }
}
