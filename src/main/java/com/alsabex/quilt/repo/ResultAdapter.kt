/*
 * Lets one lambda serve as an RxJava mapper, consumer or predicate. Only apply depends on kind,
 * since test and accept treat every kind alike.
 */
package com.alsabex.quilt.repo

import io.reactivex.ObservableSource
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.alsabex.selfcare.v2.sphere.data.ActivatePhysicalCardDataSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.support.model2.SectionListData
import java.util.List as JavaList

/**
 * Adapts a single function to several callback interfaces; [kind] selects the
 * result type expected from [apply].
 */
class ResultAdapter(
    val function: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?>, Consumer<Any?>, Predicate<Any?> {

    /**
     * The cast checks the result without converting it: a wrong type throws ClassCastException and
     * null passes. Kind 3 expects a java.util.List through the JavaList alias, and kind 2 expects
     * Unit, so a function that returns any other value fails there.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> function(input) as QuiltResponseV2?
        1 -> function(input) as UserPlanModel?
        2 -> function(input) as Unit?
        3 -> function(input) as JavaList<*>?
        4 -> function(input) as SectionListData?
        5 -> function(input) as Int?
        6 -> function(input) as ObservableSource<*>?
        else -> function(input) as ActivatePhysicalCardDataSource.Request?
    }

    /**
     * Both branches cast to a non-null Boolean, so a null result throws rather than counting as
     * false.
     */
    override fun test(input: Any?): Boolean = when (kind) {
        0 -> function(input) as Boolean
        else -> function(input) as Boolean
    }

    /**
     * Any result is discarded, so every kind just invokes the function.
     */
    override fun accept(input: Any?) {
        when (kind) {
            1 -> function(input)
            2 -> function(input)
            3 -> function(input)
            4 -> function(input)
            5 -> function(input)
            6 -> function(input)
            7 -> function(input)
            8 -> function(input)
            9 -> function(input)
            10 -> function(input)
            11 -> function(input)
            12 -> function(input)
            13 -> function(input)
            14 -> function(input)
            15 -> function(input)
            16 -> function(input)
            17 -> function(input)
            else -> function(input)
        }
    }
}
