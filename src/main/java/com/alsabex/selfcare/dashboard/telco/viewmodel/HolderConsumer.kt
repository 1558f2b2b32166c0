/*
 * Routes each consumed value by index: indices 0 to 16 call target as a one-argument function, and
 * any other index stores the value into target's d field.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer

class HolderConsumer(
    val index: Int,
    val target: Any
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // On the else path target must be a ql.h_2 and t a non-null mm.e, otherwise the casts
        // throw when accept runs.
        when (index) {
            // This cast checks only that target is a one-argument function, and any other target
            // throws ClassCastException.
            0 -> (target as (Any?) -> Any?).invoke(t)
            1 -> (target as (Any?) -> Any?).invoke(t)
            2 -> (target as (Any?) -> Any?).invoke(t)
            3 -> (target as (Any?) -> Any?).invoke(t)
            4 -> (target as (Any?) -> Any?).invoke(t)
            5 -> (target as (Any?) -> Any?).invoke(t)
            6 -> (target as (Any?) -> Any?).invoke(t)
            7 -> (target as (Any?) -> Any?).invoke(t)
            8 -> (target as (Any?) -> Any?).invoke(t)
            9 -> (target as (Any?) -> Any?).invoke(t)
            10 -> (target as (Any?) -> Any?).invoke(t)
            11 -> (target as (Any?) -> Any?).invoke(t)
            12 -> (target as (Any?) -> Any?).invoke(t)
            13 -> (target as (Any?) -> Any?).invoke(t)
            14 -> (target as (Any?) -> Any?).invoke(t)
            15 -> (target as (Any?) -> Any?).invoke(t)
            16 -> (target as (Any?) -> Any?).invoke(t)
            else -> (target as ql.h_2).d = t as mm.e
        }
    }
}
