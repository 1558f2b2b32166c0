// Stand-in for a Firebase In-App Messaging cache check (not served by any registry here), under the
// obfuscated name b2.e the app uses: whether a cached response may still be used. The stand-in
// responses carry no expiry, so every one may.
package b2

import io.reactivex.functions.Predicate

class e(private val cache: ql.h_2) : Predicate<Any?> {
    override fun test(response: Any?): Boolean = true
}
