// Stand-in for Jetpack Compose's composer under the obfuscated name androidx.compose.runtime.e, with
// the members that the Compose helpers of app.support.NoOpHandler and RowCountFilter call:
// c starts a replaceable group, z ends it, C reads a composition local. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these; nothing in the app calls those helpers.
package androidx.compose.runtime

interface e {
    fun c(key: Int)

    fun z()

    fun C(local: Any): Any?
}
