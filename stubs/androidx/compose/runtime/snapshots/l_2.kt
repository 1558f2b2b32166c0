// Stand-in for Jetpack Compose's snapshot mutable state under the obfuscated name
// androidx.compose.runtime.snapshots.l_2: b is its equality policy, getValue its value. Only what
// app.support.NoOpHandler's saveability check reads. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.runtime.snapshots

interface l_2 {
    fun b(): Any

    fun getValue(): Any?
}
