// Stand-in for Jetpack Compose's never-equal state policy under the obfuscated name
// androidx.compose.runtime.h0_2: a is the one instance, compared by reference in
// app.support.NoOpHandler's saveability check. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.runtime

class h0_2 private constructor() {
    companion object {
        @JvmField
        val a = h0_2()
    }
}
