/*
 * Adapts one untyped lambda to RxJava's Function, Consumer and Predicate interfaces, so one
 * wrapper object can act as a mapper, a subscriber callback or a filter. Each method forwards its
 * input to the lambda. Only apply uses caseId, to pick the type its result is cast to; accept and
 * test treat every id alike.
 */
package com.alsabex.quilt.repo

import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import app.referral.PlanSummary
import cache.RepositoryResult
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// caseId selects the call site; each case forwards to the wrapped function.
class QuiltRepoCallbackAdapter(@JvmField val function: (Any?) -> Any?, @JvmField val caseId: Int): Function<Any?, Any?>, Consumer<Any?>, Predicate<Any?> {
    override fun apply(v: Any?): Any? {
        // Id 0 expects a RepositoryResult, 1 a PlanSummary and 2 a Boolean. Every other id,
        // negatives included, expects a Dashboard. A null or mismatched return throws at the cast.
        return when (caseId) {
            0 -> function.invoke(v) as RepositoryResult
            1 -> function.invoke(v) as PlanSummary
            2 -> function.invoke(v) as Boolean
            else -> function.invoke(v) as Dashboard
        }
    }

    override fun accept(v: Any?) {
        // Ids 0 through 21 and the else branch all make the same call, so the lambda's result is
        // discarded for any caseId.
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
            17 -> { function.invoke(v) }
            18 -> { function.invoke(v) }
            19 -> { function.invoke(v) }
            20 -> { function.invoke(v) }
            21 -> { function.invoke(v) }
            else -> { function.invoke(v) }
        }
    }

    override fun test(v: Any?): Boolean {
        // Whatever caseId holds, a null or non-Boolean result throws instead of being read as
        // false.
        return when (caseId) {
            0 -> function.invoke(v) as Boolean
            1 -> function.invoke(v) as Boolean
            2 -> function.invoke(v) as Boolean
            else -> function.invoke(v) as Boolean
        }
    }
}
