// Stand-in for a Firebase SDK internal under the obfuscated name se.j_2, only cast to by the
// core.repository.ListenerAdapter's success callback, which completes its pending step (g.b()).
// Nothing in the app creates one.
package se

class j_2(@JvmField val g: Step) {
    fun interface Step {
        fun b()
    }
}
