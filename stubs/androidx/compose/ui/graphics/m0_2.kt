// Stand-in for Jetpack Compose's colour value under the obfuscated name
// androidx.compose.ui.graphics.m0_2: a is the packed colour (sRGB ARGB in the high 32 bits, as
// com.facebook.litho.SharedHelpers.packColor packs it); i formats a packed colour. Read by app.support.NoOpHandler's
// content-alpha helper and androidx.compose.animation.core.AdapterHelpers. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these.
package androidx.compose.ui.graphics

class m0_2(@JvmField val a: Long) {
    companion object {
        /** "Color(red, green, blue, alpha, sRGB IEC61966-2.1)", each channel from 0 to 1. */
        @JvmStatic
        fun i(value: Long): String {
            val argb = (value ushr 32).toInt()
            fun channel(shift: Int) = ((argb ushr shift) and 0xFF) / 255f
            return "Color(${channel(16)}, ${channel(8)}, ${channel(0)}, ${channel(24)}, sRGB IEC61966-2.1)"
        }
    }
}
