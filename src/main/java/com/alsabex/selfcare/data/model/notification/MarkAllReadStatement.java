package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import tasks.s_2;

public final class MarkAllReadStatement extends s_2 {
    @Override
    public final String b() {
        // Only unread rows are touched, so the count equals the rows that changed.
        return "UPDATE notifications SET read = 1 WHERE read = 0";
    }

    protected MarkAllReadStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
