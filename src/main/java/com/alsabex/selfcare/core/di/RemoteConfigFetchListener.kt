package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.RemoteConfigConsumer
import logging.AppLogger
import org.koin.core.scope.Scope
import ri.c_2
import ri.g_2

class RemoteConfigFetchListener(val scope: Scope) : c_2<Boolean> {
    override fun onComplete(task: g_2<Boolean>) {
        if (!task.isSuccessful) {
            AppLogger.error("FirebaseRemoteConfig: Fetching & Activating firebase configs have failed")
        }
        // The consumer is notified even when fetching fails; failure is only logged.
        scope.get<RemoteConfigConsumer>().onRemoteConfigReady()
    }
}
