// Stand-in for Jetpack Compose's modifier under the obfuscated name androidx.compose.ui.d_2: only a
// parameter type of app.support.RowCountFilter's merged startKeyedGroup, which nothing in the app
// calls. Compose is not in the build.
package androidx.compose.ui

interface d_2
