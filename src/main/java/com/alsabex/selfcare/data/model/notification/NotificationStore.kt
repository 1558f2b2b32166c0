package com.alsabex.selfcare.data.model.notification

import io.reactivex.Flowable

/** The notifications table, as NotificationDao reads and writes it. */
interface NotificationStore {
    /** The newest 200 notifications, emitted again on every change to the table. */
    fun observeNotifications(): Flowable<List<NotificationModel>>

    fun markAllRead(): Int

    /** The row id of each insert, -1 where a row with that id was already stored. */
    fun insertAll(notifications: ArrayList<NotificationModel>): List<Long?>

    fun deleteAll(): Int
}

typealias NotificationDataSource = NotificationStore
