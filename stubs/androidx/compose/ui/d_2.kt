// Stand-in for Jetpack Compose's modifier under the obfuscated name androidx.compose.ui.d_2: only a
// parameter type of app.support.RowCountFilter's startKeyedGroup, which nothing in the app
// calls. Kept as its own class: the served Compose (1.7.5) has this type under its own name and members, not these.
package androidx.compose.ui

interface d_2
