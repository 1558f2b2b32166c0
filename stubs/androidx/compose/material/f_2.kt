// Stand-in for Jetpack Compose Material's theme colours under the obfuscated name
// androidx.compose.material.f_2: j tells a light theme. Only what app.support.NoOpHandler's merged
// content-alpha helper reads. Compose is not in the build; nothing in the app calls those helpers.
package androidx.compose.material

interface f_2 {
    fun j(): Boolean
}
