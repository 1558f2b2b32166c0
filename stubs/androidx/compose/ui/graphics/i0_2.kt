// Stand-in for Jetpack Compose's shader brush under the obfuscated name
// androidx.compose.ui.graphics.i0_2, built by app.support.NoOpHandler's toBrush. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.ui.graphics

import android.graphics.Shader

class i0_2(@JvmField val shader: Shader?) : h0_2()
