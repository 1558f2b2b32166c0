package com.alsabex.selfcare.data.model.notification

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.notification.NotificationMigrations

/** The local notification store, at schema version 5 (see NotificationMigrations). */
@Database(entities = [NotificationModel::class], version = 5, exportSchema = false)
abstract class NotificationDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDataSource

    companion object {
        fun create(context: Context): NotificationDatabase =
            Room.databaseBuilder(context, NotificationDatabase::class.java, "notifications.db")
                .addMigrations(*NotificationMigrations.MIGRATIONS)
                .allowMainThreadQueries() // logout clears the store on the main thread (UserPreferences.logout)
                .build()
    }
}
