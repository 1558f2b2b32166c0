package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import tasks.s_2;

public final class DeleteAllStatement extends s_2 {
    @Override
    public final String b() {
        // There is no WHERE clause, so every stored notification is removed.
        return "DELETE FROM notifications";
    }

    protected DeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
