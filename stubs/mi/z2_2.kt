// Stand-in for a Google measurement SDK internal under the obfuscated name mi.z2_2: the listener
// told of each finished network request (app.logging3.ForwardingLogger implements it). Only the
// member the app calls.
package mi

interface z2_2 {
    fun a(message: String?, level: Int, throwable: Throwable?, tags: ByteArray?, params: Map<*, *>?)
}
