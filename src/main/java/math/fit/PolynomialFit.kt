/*
 * Holds fitted polynomial coefficients together with a confidence value for the fit.
 */
package math.fit

data class PolynomialFit(
    val coefficients: List<Float>,
    val confidence: Float
)
