// Stand-in for Crashlytics' breadcrumb event receiver under the obfuscated name mk.d_2: a is the
// breadcrumb handler it passes events to. Only what the core.repository.ListenerAdapter sets.
package mk

class d_2 {
    @JvmField
    var a: nk.a_2? = null
}
