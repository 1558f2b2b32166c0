// Stand-in for Jetpack Compose's solid-colour brush under the obfuscated name
// androidx.compose.ui.graphics.c1_2 (value: a packed colour), built by app.support.NoOpHandler's
// merged toBrush. Compose is not in the build; nothing in the app calls those helpers.
package androidx.compose.ui.graphics

class c1_2(@JvmField val value: Long) : h0_2()
