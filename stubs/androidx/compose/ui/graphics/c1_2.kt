// Stand-in for Jetpack Compose's solid-colour brush under the obfuscated name
// androidx.compose.ui.graphics.c1_2 (value: a packed colour), built by app.support.NoOpHandler's
// toBrush. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.ui.graphics

class c1_2(@JvmField val value: Long) : h0_2()
