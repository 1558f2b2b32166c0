/*
 * Runs one of two blocking settings tasks, chosen by kind, so that a caller can run it off the
 * main thread. Kind 0 empties the notification database; any other kind refreshes a session flag
 * from stored preferences.
 */
package com.alsabex.selfcare.v2.settings.viewmodel

import android.content.Context
import com.clevertap.android.sdk.StorageHelper
import app.analytics.clevertap.SessionFlags
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import java.util.concurrent.Callable

class SettingsActionCallable(val kind : Int, val target : Any) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val db = target as NotificationDatabase
                // Returns whatever deleteAll returns.
                return db.notificationDao().deleteAll()
            }
            else -> {
                val context = target as Context
                // The flag defaults to true when "firstTimeRequest" has never been stored; this
                // branch always returns null.
                SessionFlags.initialised = StorageHelper.getPreferences(context, null).getBoolean("firstTimeRequest", true)
                return null
            }
        }
    }
}
