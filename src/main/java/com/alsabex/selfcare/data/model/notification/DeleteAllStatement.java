/*
 * Holds the Room shared statement that empties the notifications table; NotificationDao acquires
 * and releases it around each deleteAll.
 */
package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM notifications";
    }

    protected DeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
