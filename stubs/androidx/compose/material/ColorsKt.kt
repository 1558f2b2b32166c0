// Stand-in for Jetpack Compose Material's colour file class: a is the composition local of the
// theme's colours (androidx.compose.material.f_2), read by app.support.NoOpHandler's
// content-alpha helper. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.material

object ColorsKt {
    @JvmField
    val a = Any()
}
