/*
 * Completion callback for a fetch-and-activate task: it logs a failure, then notifies the
 * RemoteConfigConsumer resolved from the Koin scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.RemoteConfigConsumer
import logging.AppLogger
import org.koin.core.scope.Scope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RemoteConfigFetchListener(val scope: Scope) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            AppLogger.error("FirebaseRemoteConfig: Fetching & Activating firebase configs have failed")
        }
        // Reached on success and failure alike, so the consumer is notified on every completion.
        scope.get<RemoteConfigConsumer>().onRemoteConfigReady()
    }
}
