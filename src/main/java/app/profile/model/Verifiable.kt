/*
 * A single query that reports whether the implementing object counts as verified.
 */
package app.profile.model

interface Verifiable {
    fun isVerified(): Boolean
}
