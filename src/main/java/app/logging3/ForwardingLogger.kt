/*
 * Implements z2_2 by passing each call of a, with its arguments unchanged, to l on the delegate
 * cast to s7_2. A delegate of another type fails with ClassCastException on the first call.
 */
package app.logging3

import app.polls.api.PollsApi
import mi.s7_2
import mi.z2_2

class ForwardingLogger(private val delegate: Any) : z2_2 {

    constructor(pollsApi: PollsApi) : this(pollsApi as Any)

    override fun a(
        message: String?,
        level: Int,
        throwable: Throwable?,
        tags: ByteArray?,
        params: Map<*, *>?
    ) {
        (delegate as s7_2).l(message, level, throwable, tags, params)

    }
}
