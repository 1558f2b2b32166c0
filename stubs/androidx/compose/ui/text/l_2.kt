// Stand-in for Jetpack Compose's text layout result under the obfuscated name
// androidx.compose.ui.text.l_2, with what app.support.NoOpHandler's text painter reads:
// a the layout input (b its style, f its maximum lines), b the laid-out paragraphs, c the packed
// layout size (width in the high 32 bits). Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.ui.text

import androidx.compose.ui.graphics.j0_2

class l_2(@JvmField val a: Input, @JvmField val b: Paragraphs, @JvmField val c: Long) {

    /** a: the text colour; n: the shadow; m: the decoration. */
    class Style(@JvmField val a: Long, @JvmField val n: Any?, @JvmField val m: Any?)

    class Input(@JvmField val b: Style, @JvmField val f: Int)

    /** d: width; e: height; c: whether the text was cut at its maximum lines; a paints them. */
    interface Paragraphs {
        val d: Float
        val e: Float
        val c: Boolean

        fun a(canvas: j0_2, color: Long, shadow: Any?, decoration: Any?)
    }
}
