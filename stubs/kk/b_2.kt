// Stand-in for Crashlytics' analytics listener under the obfuscated name kk.b_2: b receives
// breadcrumb events, a the Crashlytics-origin events. Only what the
// core.repository.ListenerAdapter sets.
package kk

class b_2 {
    @JvmField
    var a: mk.c_2? = null

    @JvmField
    var b: mk.d_2? = null
}
