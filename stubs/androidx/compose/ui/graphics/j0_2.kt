// Stand-in for Jetpack Compose's canvas under the obfuscated name androidx.compose.ui.graphics.j0_2,
// with the members app.support.NoOpHandler's text painter calls: g saves, j clips to a
// rectangle (clip op 1: intersect), q restores. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.ui.graphics

import android.graphics.RectF

interface j0_2 {
    fun g()

    fun j(rect: RectF, clipOp: Int)

    fun q()
}
