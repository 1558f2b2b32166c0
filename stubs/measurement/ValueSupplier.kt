// Stand-in for a Google measurement SDK internal (a flag value supplier) under the name the app
// gives it; app.support.NoOpHandler implements it.
package measurement

interface ValueSupplier {
    fun getCount(): Any
}
