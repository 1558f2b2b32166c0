/*
 * Lets one object act as an RxJava Consumer, an RxJava Predicate and a Play services task
 * Continuation, casting target to whatever the called role needs. accept calls target as a
 * function for indices 0 to 15 and otherwise updates a ql.l1_2 holder from an mm.e response, then
 * counts down a latch, and test reads target's result as Boolean.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import androidx.compose.animation.core.AnalyticsHelpers
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Consumer, predicate and task continuation in one; [index] selects what [target] is used for.
 */
class TaggedConsumer(
    val index: Int,
    val target: Any
) : Consumer<Any?>, Predicate<Any?>, Continuation<Any?, Any?> {

    override fun accept(t: Any?) {
        when (index) {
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
            else -> {
                val holder = target as ql.l1_2
                val response = t as mm.e
                // Once holder.b has been set to true below, later calls skip this whole block, the
                // counter included.
                if (!holder.b) {
                    val freshInstall = holder.c
                    val prefs = holder.a
                    // The fresh-install flag is cleared after the fifth fetch
                    if (freshInstall && ++holder.d >= 5) {
                        holder.c = false
                        prefs.b("fresh_install", false)
                    }
                    val iterator = response.B().iterator()
                    // The scan stops at the first campaign whose B() is true, and if none is,
                    // nothing else changes on this call.
                    for (campaign in iterator) {
                        if (campaign.B()) {
                            holder.b = true
                            prefs.b("test_device", true)
                            AnalyticsHelpers.debugLog("Setting this device as a test device")
                            return
                        }
                    }
                }
            }
        }
    }

    override fun then(param: Task<Any?>): Any? {
        // Counting down releases any thread waiting on the latch once the count reaches zero.
        val latch = target as CountDownLatch
        latch.countDown()

        return null
    }

    /**
     * target must return a Boolean, and any other result, or null, makes the cast throw.
     */
    override fun test(t: Any?): Boolean = (target as (Any?) -> Any?).invoke(t) as Boolean

}
