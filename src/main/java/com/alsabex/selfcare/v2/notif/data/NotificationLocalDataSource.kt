/*
 * Local notification storage that holds the database and application prefs. It obtains the
 * notification DAO from the database once, when the object is constructed.
 */
package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.data.model.notification.NotificationDataSource
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import storage.LocalSource

class NotificationLocalDataSource(
    val database: NotificationDatabase,
    val prefs: ApplicationLocalStore
) : LocalSource() {

    val dao: NotificationDataSource = database.notificationDao()
}
