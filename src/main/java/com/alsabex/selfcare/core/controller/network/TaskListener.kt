/*
 * Behaves according to kind and to what target is: as a Continuation it passes a task's outcome on
 * with the trySet calls, and as a SuccessListener it either invokes target as a function or runs
 * the messaging branch.
 */
package com.alsabex.selfcare.core.controller.network

import app.tasks.Continuation
import app.tasks.SuccessListener
import app.tasks.Task
import app.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.j0_2

class TaskListener(private val kind: Int, private val target: Any) : SuccessListener, Continuation {
    override fun then(task: Task): Any? {
        val source = target as TaskCompletionSource
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult())
        } else if (task.getException() != null) {
            source.trySetException(task.getException()!!)
        }
        return null
    }

    override fun onSuccess(result: Any?) {
        // kind 0 means target is a function taking the result; any other kind treats target as
        // FirebaseMessaging and result as j0_2.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?) -> Unit
                callback.invoke(result)
            }
            else -> {
                val messaging = target as FirebaseMessaging
                val subscriber = result as j0_2
                if (messaging.isAutoInitEnabled && subscriber.h.a() != null) {
                    if (!synchronized(subscriber) { subscriber.g }) {
                        subscriber.g(0L)
                    }
                }
            }
        }
    }
}
