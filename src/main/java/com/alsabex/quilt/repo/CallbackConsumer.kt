/*
 * RxJava consumer that hands each item to a stored function or, for other case indexes, shows an
 * error dialog on a fragment. For caseIndex 0 through 22, target is cast to a one-argument
 * function and called with the item, and its result is discarded. Any other index treats target as
 * a BonusScreenFragment and shows an alert with the network error title and the unknown error
 * message, using that fragment's context. The item is ignored on this path.
 */
package com.alsabex.quilt.repo

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.util.DialogUtils
import io.reactivex.functions.Consumer

/**
 * Consumer shared by several call sites; [caseIndex] selects what is done with [target].
 */
class CallbackConsumer(
    val caseIndex: Int,
    val target: Any
) : Consumer<Any?> {
    /**
     * Stores the lambda as target so that branches 0 to 22 can cast it back. Callers must then
     * keep caseIndex within 0 to 22, because any other index casts target to BonusScreenFragment
     * and would throw ClassCastException on a lambda.
     */
    constructor(caseIndex: Int, handler: (Any?) -> Unit) : this(caseIndex, handler as Any)

    /**
     * The cast to a function type checks only that target is a one-argument function; its
     * parameter and return types are erased and cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        // For example, caseIndex 5 invokes the stored function with the item, while caseIndex 23
        // or -1 shows the dialog instead.
        when (caseIndex) {
            0 -> (target as (Any?) -> Any?).invoke(item)
            1 -> (target as (Any?) -> Any?).invoke(item)
            2 -> (target as (Any?) -> Any?).invoke(item)
            3 -> (target as (Any?) -> Any?).invoke(item)
            4 -> (target as (Any?) -> Any?).invoke(item)
            5 -> (target as (Any?) -> Any?).invoke(item)
            6 -> (target as (Any?) -> Any?).invoke(item)
            7 -> (target as (Any?) -> Any?).invoke(item)
            8 -> (target as (Any?) -> Any?).invoke(item)
            9 -> (target as (Any?) -> Any?).invoke(item)
            10 -> (target as (Any?) -> Any?).invoke(item)
            11 -> (target as (Any?) -> Any?).invoke(item)
            12 -> (target as (Any?) -> Any?).invoke(item)
            13 -> (target as (Any?) -> Any?).invoke(item)
            14 -> (target as (Any?) -> Any?).invoke(item)
            15 -> (target as (Any?) -> Any?).invoke(item)
            16 -> (target as (Any?) -> Any?).invoke(item)
            17 -> (target as (Any?) -> Any?).invoke(item)
            18 -> (target as (Any?) -> Any?).invoke(item)
            19 -> (target as (Any?) -> Any?).invoke(item)
            20 -> (target as (Any?) -> Any?).invoke(item)
            21 -> (target as (Any?) -> Any?).invoke(item)
            22 -> (target as (Any?) -> Any?).invoke(item)
            else -> {
                // Error path: show a generic network error dialog on the fragment
                DialogUtils.createAlertDialog(
                    R.string.dialog_error_title_network,
                    (target as BonusScreenFragment).context,
                    R.string.dialog_error_message_unknown
                ).show()
            }
        }
    }
}
