package com.alsabex.quilt.repo

import com.google.android.gms.tasks.TaskCompletionSource
import io.reactivex.functions.Consumer

// caseId selects the call site; every case but the last forwards to a function.
class SwitchingConsumer(@JvmField val caseId: Int, @JvmField val target: Any?): Consumer<Any?> {
    /**
     * Any caseId outside 0..23, negatives included, takes the TaskCompletionSource branch. A target that
     * doesn't match its id fails only here, as a cast error, not at construction.
     */
    override fun accept(v: Any?) {
        when (caseId) {
            // The callback's return value is dropped, and a null target fails this cast.
            0 -> { (target as (Any?) -> Any?).invoke(v) }
            1 -> { (target as (Any?) -> Any?).invoke(v) }
            2 -> { (target as (Any?) -> Any?).invoke(v) }
            3 -> { (target as (Any?) -> Any?).invoke(v) }
            4 -> { (target as (Any?) -> Any?).invoke(v) }
            5 -> { (target as (Any?) -> Any?).invoke(v) }
            6 -> { (target as (Any?) -> Any?).invoke(v) }
            7 -> { (target as (Any?) -> Any?).invoke(v) }
            8 -> { (target as (Any?) -> Any?).invoke(v) }
            9 -> { (target as (Any?) -> Any?).invoke(v) }
            10 -> { (target as (Any?) -> Any?).invoke(v) }
            11 -> { (target as (Any?) -> Any?).invoke(v) }
            12 -> { (target as (Any?) -> Any?).invoke(v) }
            13 -> { (target as (Any?) -> Any?).invoke(v) }
            14 -> { (target as (Any?) -> Any?).invoke(v) }
            15 -> { (target as (Any?) -> Any?).invoke(v) }
            16 -> { (target as (Any?) -> Any?).invoke(v) }
            17 -> { (target as (Any?) -> Any?).invoke(v) }
            18 -> { (target as (Any?) -> Any?).invoke(v) }
            19 -> { (target as (Any?) -> Any?).invoke(v) }
            20 -> { (target as (Any?) -> Any?).invoke(v) }
            21 -> { (target as (Any?) -> Any?).invoke(v) }
            22 -> { (target as (Any?) -> Any?).invoke(v) }
            23 -> { (target as (Any?) -> Any?).invoke(v) }
            else -> { (target as TaskCompletionSource<Any?>).setResult(v) }
        }
    }
}
