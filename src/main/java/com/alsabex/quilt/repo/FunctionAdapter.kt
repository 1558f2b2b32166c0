package com.alsabex.quilt.repo

import io.reactivex.SingleSource
import io.reactivex.ObservableSource
import org.reactivestreams.Publisher
import app.account.parse.PopupWithStatusResponse
import app.support.model.ZendeskTicketChatHistory
import io.reactivex.functions.Function

// caseId selects the call site; each case forwards to the wrapped function.
class FunctionAdapter(@JvmField val function: (Any?) -> Any?, @JvmField val caseId: Int): Function<Any?, Any?> {
    /**
     * Ids 0, 5 and 6, and any id above 6 or below 0, all expect an ObservableSource<*>. A null or
     * mismatched return throws at the cast.
     */
    override fun apply(v: Any?): Any? {
        return when (caseId) {
            0 -> function.invoke(v) as ObservableSource<*>
            1 -> function.invoke(v) as PopupWithStatusResponse
            2 -> function.invoke(v) as ZendeskTicketChatHistory
            3 -> function.invoke(v) as Publisher<*>
            4 -> function.invoke(v) as SingleSource<*>
            5 -> function.invoke(v) as ObservableSource<*>
            6 -> function.invoke(v) as ObservableSource<*>
            else -> function.invoke(v) as ObservableSource<*>
        }
    }
}
