// Stand-in for Jetpack Compose Material's colour file class: a is the composition local of the
// theme's colours (androidx.compose.material.f_2), read by app.support.NoOpHandler's merged
// content-alpha helper. Compose is not in the build; nothing in the app calls those helpers.
package androidx.compose.material

object ColorsKt {
    @JvmField
    val a = Any()
}
