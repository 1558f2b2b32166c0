/*
 * Holds the Room shared statement that sets read to 1 on unread notification rows, so its update
 * count equals the previously unread rows.
 */
package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class MarkAllReadStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE notifications SET read = 1 WHERE read = 0";
    }

    protected MarkAllReadStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
