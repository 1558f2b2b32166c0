// Stand-in for Firebase components' deferred value under the obfuscated name vl.a_2: a_3 is the
// handler told once the value's provider is available (a), as the
// core.repository.ListenerAdapter and ui.dialog.OutstandingBillFilter implement it. Firebase never
// receives those from the app.
package vl

class a_2 {
    fun interface a_3<T> {
        fun a(provider: b_2<T>)
    }
}
