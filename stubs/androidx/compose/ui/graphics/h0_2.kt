// Stand-in for Jetpack Compose's brush under the obfuscated name androidx.compose.ui.graphics.h0_2:
// a shader (i0_2) or a solid colour (c1_2), as app.support.NoOpHandler's toBrush builds it.
// Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.ui.graphics

abstract class h0_2
