/*
 * Wraps one untyped lambda so it can be handed to RxJava as a mapping Function, a side-effect
 * Consumer or a filtering Predicate. Every interface method passes its input straight to the same
 * lambda, and caseId only decides how the lambda's result is checked.
 */
package com.alsabex.quilt.repo

import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.alsabex.selfcare.model.bills.BillItem
import app.account.parse.PopupResponse
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.io.File

// caseId selects the call site; each case forwards to the wrapped function.
class CallbackMapper(@JvmField val function: (Any?) -> Any?, @JvmField val caseId: Int): Function<Any?, Any?>, Consumer<Any?>, Predicate<Any?> {
    override fun apply(v: Any?): Any? {
        // The cast checks the result against the type the caller expects: ids 2 and 3 both expect
        // a BillItem, and any id above 4 or below 0 expects a File. A null or mismatched return
        // throws at the cast.
        return when (caseId) {
            0 -> function.invoke(v) as QuiltResponseV2
            1 -> function.invoke(v) as PopupResponse
            2 -> function.invoke(v) as BillItem
            3 -> function.invoke(v) as BillItem
            4 -> function.invoke(v) as DiscountAddon
            else -> function.invoke(v) as File
        }
    }

    /**
     * All branches behave alike, so caseId makes no difference here and the lambda's result is
     * dropped.
     */
    override fun accept(v: Any?) {
        when (caseId) {
            0 -> { function.invoke(v) }
            1 -> { function.invoke(v) }
            2 -> { function.invoke(v) }
            3 -> { function.invoke(v) }
            4 -> { function.invoke(v) }
            5 -> { function.invoke(v) }
            6 -> { function.invoke(v) }
            7 -> { function.invoke(v) }
            8 -> { function.invoke(v) }
            9 -> { function.invoke(v) }
            10 -> { function.invoke(v) }
            11 -> { function.invoke(v) }
            12 -> { function.invoke(v) }
            13 -> { function.invoke(v) }
            14 -> { function.invoke(v) }
            15 -> { function.invoke(v) }
            16 -> { function.invoke(v) }
            else -> { function.invoke(v) }
        }
    }

    /**
     * A null or non-Boolean result throws at the cast rather than counting as false.
     */
    override fun test(v: Any?): Boolean {
        return when (caseId) {
            0 -> function.invoke(v) as Boolean
            else -> function.invoke(v) as Boolean
        }
    }
}
