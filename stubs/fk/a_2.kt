// Stand-in for Firebase Analytics' connector under the obfuscated name fk.a_2 (firebase-measurement-
// connector is not in the build): a registers a listener for events of one origin and gives its
// handle (a_3), or null when that origin already has one. Only what the Crashlytics code in
// core.repository.ListenerAdapter calls; nothing in the app provides a connector.
package fk

interface a_2 {
    fun a(origin: String, listener: kk.b_2): a_3?

    interface a_3
}
