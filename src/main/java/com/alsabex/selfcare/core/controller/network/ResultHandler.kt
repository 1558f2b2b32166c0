/*
 * One callback object for four unrelated listener interfaces: each method casts owner to the type
 * it needs, so an instance only works for the callbacks matching its owner, and any other call
 * throws ClassCastException. The callbacks handle a referral tip closing, a task outcome,
 * push-type lists and a location setup failure.
 */
package com.alsabex.selfcare.core.controller.network

import android.app.Activity
import android.content.IntentSender
import app.bonus.ReferralCardView
import app.callbacks.SuccessCallback
import logging.AppLogger
import app.tasks.Continuation
import app.tasks.FailureListener
import app.tasks.Task
import app.tasks.TaskCompletionSource
import app.tooltip.TipCloseListener
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.clevertap.android.sdk.pushnotification.f_2
import com.google.android.gms.common.api.ResolvableApiException

class ResultHandler(private val owner: Any) : TipCloseListener, FailureListener, SuccessCallback, Continuation {

    override fun onClose() {
        AppPreferences2((owner as ReferralCardView).context).setBoolean("reminder_referral_code", true)
    }

    override fun then(task: Task): Any? {
        val sched = owner as TaskCompletionSource
        if (task.isSuccessful()) {
            sched.setResult(task.getResult())
        } else if (task.getException() != null) {
            sched.setException(task.getException()!!)
        }
        return null
    }

    override fun onSuccess(result: Any?) {
        val pushinfo = owner as f_2
        // d is changed in place: it gains every element of a, then loses one occurrence of each
        // push type found in c.
        val failed: ArrayList<PushConstants.PushType> = pushinfo.d
        failed.addAll(pushinfo.a)
        for (bPushAmp in pushinfo.c) {
            failed.remove(bPushAmp.pushType)
        }
    }

    override fun onFailure(e: Exception) {
        val asyncLocationManager = owner as AsyncLocationManager

        if (e is ResolvableApiException) {
            try {
                // Request code 1; the owner's context must be an Activity for this cast to
                // succeed.
                e.startResolutionForResult(asyncLocationManager.context as Activity, 1)
            } catch (sendEx: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }

        // Updates are removed on any failure, resolvable or not.
        if (asyncLocationManager.locationCallback != null) {
            asyncLocationManager.fusedLocationClient.removeLocationUpdates(asyncLocationManager.locationCallback!!)
        }

        AppLogger.tag("AsyncLocationManager").error("error " + e.message)
    }

}
