// Stand-in for a Google measurement SDK internal under the obfuscated name mi.s7_2: the handler that
// app.logging3.ForwardingLogger hands a finished request to. Nothing in the app creates one.
package mi

interface s7_2 {
    fun l(message: String?, level: Int, throwable: Throwable?, tags: ByteArray?, params: Map<*, *>?)
}
