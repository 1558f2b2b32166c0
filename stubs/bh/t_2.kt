// Stand-in for the datatransport runtime's SQLite event store under the obfuscated name bh.t_2, as
// the app's core.repository.FunctionAdapter uses it: b is its wall clock and a_2 the function
// it runs inside a database transaction, both private to the library. Nothing in the app creates one.
package bh

import com.google.android.datatransport.runtime.time.Clock

class t_2(@JvmField val b: Clock) {
    fun interface a_2<T, U> {
        fun apply(input: T): U
    }
}
