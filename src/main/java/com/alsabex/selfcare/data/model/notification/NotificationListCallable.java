/*
 * Turns the notifications cursor back into NotificationModel objects, reversing the column binding
 * done by NotificationDao's insertion adapter. RxRoom calls call() once per emission of
 * observeNotifications, so the same query can run many times while this object lives. The cursor
 * is closed after every run, but the query stays acquired across runs.
 */
package com.alsabex.selfcare.data.model.notification;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

/**
 * Runs the pooled list query once and maps each row to a NotificationModel. Each instance owns
 * one pooled query object until it is finalized.
 */
public final class NotificationListCallable implements Callable {
    public final NotificationDao dao;
    public final RoomSQLiteQuery _statement;

    public NotificationListCallable(NotificationDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    /**
     * Returns an ArrayList in cursor order, which keeps the query's newest-first order; an empty
     * table yields an empty list.
     */
    @Override
    public final Object call() throws Exception {
        String str;
        Cursor query = this.dao.__db.query(this._statement);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, but a
            // renamed or missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "read");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "text");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "image_preview");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "image_url");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "link");
            // Sized to the row count so that adding every row needs no regrowth.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NotificationModel notificationModel = new NotificationModel();
                if (query.isNull(columnIndexOrThrow)) {
                    notificationModel.id = null;
                } else {
                    notificationModel.id = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    notificationModel.title = null;
                } else {
                    notificationModel.title = query.getString(columnIndexOrThrow2);
                }
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // Parses the ISO-8601 text that Instant.toString wrote when the row was inserted.
                notificationModel.date = Instant.parse(string);
                if (query.isNull(columnIndexOrThrow4)) {
                    str = null;
                } else {
                    str = query.getString(columnIndexOrThrow4);
                }
                notificationModel.type = NotificationModel.TypeConverter.toType(str);
                // Any nonzero integer maps to true, so a stored 1 reads as read and 0 as unread.
                notificationModel.read = query.getInt(columnIndexOrThrow5) != 0;
                if (query.isNull(columnIndexOrThrow6)) {
                    notificationModel.text = null;
                } else {
                    notificationModel.text = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    notificationModel.imagePreview = null;
                } else {
                    notificationModel.imagePreview = query.getString(columnIndexOrThrow7);
                }
                if (query.isNull(columnIndexOrThrow8)) {
                    notificationModel.imageUrl = null;
                } else {
                    notificationModel.imageUrl = query.getString(columnIndexOrThrow8);
                }
                if (query.isNull(columnIndexOrThrow9)) {
                    notificationModel.link = null;
                } else {
                    notificationModel.link = query.getString(columnIndexOrThrow9);
                }
                arrayList.add(notificationModel);
            }
            return arrayList;
        } finally {
            // Closed in finally so that a failure on one row still frees the cursor; the exception
            // then propagates out of call().
            query.close();
        }
    }

    /**
     * Release cannot happen at the end of call(), because the flowable reruns this same query on
     * every table change; it waits until nothing references the callable.
     */
    @Override
    public final void finalize() {
        // Return the query to the shared pool, trimming the pool when it grows too large
        this._statement.release();
    }
}
