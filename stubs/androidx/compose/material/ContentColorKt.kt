// Stand-in for Jetpack Compose Material's content-colour file class: a is the composition local of
// the content colour (androidx.compose.ui.graphics.m0_2), read by app.support.NoOpHandler's merged
// content-alpha helper. Compose is not in the build; nothing in the app calls those helpers.
package androidx.compose.material

object ContentColorKt {
    @JvmField
    val a = Any()
}
