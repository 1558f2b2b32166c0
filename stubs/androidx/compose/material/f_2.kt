// Stand-in for Jetpack Compose Material's theme colours under the obfuscated name
// androidx.compose.material.f_2: j tells a light theme. Only what app.support.NoOpHandler's
// content-alpha helper reads. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.material

interface f_2 {
    fun j(): Boolean
}
