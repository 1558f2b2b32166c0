// Stand-in for a Firebase SDK internal success callback under the obfuscated name af.h_2 (d: told
// the result), as the core.repository.ListenerAdapter implements it. Firebase never receives
// it from the app.
package af

fun interface h_2<T> {
    fun d(result: T)
}
