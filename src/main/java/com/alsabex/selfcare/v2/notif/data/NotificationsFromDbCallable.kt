package com.alsabex.selfcare.v2.notif.data

import java.util.concurrent.Callable

// Marks the stored notifications as read and returns the affected row count
class NotificationsFromDbCallable(
    private val repository: NotificationRepository
) : Callable<Int> {

    /**
     * Gets the DAO from the database again instead of using localSource.dao, and runs on the
     * subscribing thread.
     */
    override fun call(): Int = repository.localSource.database.notificationDao().markAllRead()
}
