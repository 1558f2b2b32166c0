/*
 * Lets one lambda be passed wherever RxJava or Play services expects a mapper, predicate, consumer
 * or success listener. Only apply and test look at the lambda's result.
 */
package com.alsabex.quilt.repo

import io.reactivex.ObservableSource
import com.alsabex.modules.login.api.model.user.UserProfile
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.account.parse.EmptyResponse
import app.account.parse.PopupWithStatusResponse
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Adapts a single function to several callback interfaces; [kind] selects the
 * result type expected from [apply].
 */
class CallbackAdapter(
    val function: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?>, OnSuccessListener<Any?>, Predicate<Any?>, Consumer<Any?> {

    /**
     * The cast only checks the result and does not convert it. Kind 0 with a function that returns
     * an Int throws ClassCastException, and null passes for every kind. Kinds 5, 6 and all higher
     * kinds expect an ObservableSource.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> function(input) as String?
        1 -> function(input) as EmptyResponse?
        2 -> function(input) as PopupWithStatusResponse?
        3 -> function(input) as UserProfile?
        4 -> function(input) as Boolean?
        5 -> function(input) as ObservableSource<*>?
        6 -> function(input) as ObservableSource<*>?
        else -> function(input) as ObservableSource<*>?
    }

    /**
     * Every kind casts to a non-null Boolean, so a null or non-Boolean result throws instead of
     * counting as false.
     */
    override fun test(input: Any?): Boolean = when (kind) {
        1 -> function(input) as Boolean
        2 -> function(input) as Boolean
        3 -> function(input) as Boolean
        4 -> function(input) as Boolean
        else -> function(input) as Boolean
    }

    /**
     * The result is discarded for every kind, so all branches behave the same.
     */
    override fun accept(input: Any?) {
        when (kind) {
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
            18 -> function(input)
            else -> function(input)
        }
    }

    override fun onSuccess(input: Any?) {
        function(input)
    }
}
