package com.alsabex.selfcare.data.model.notification;

import android.database.Cursor;

import java.time.Instant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import tasks.n_2;

/**
 * Runs the pooled list query once and maps each row to a NotificationModel2. Each instance owns
 * one pooled query object until it is finalized.
 */
public final class NotificationListCallable implements Callable {
    public final NotificationDao dao;
    public final n_2 _statement;

    public NotificationListCallable(NotificationDao dao, n_2 statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        String str;
        Cursor query = this.dao.__db.i(this._statement);
        try {
            int columnIndexOrThrow = a3.b_2.a(query, "id");
            int columnIndexOrThrow2 = a3.b_2.a(query, "title");
            int columnIndexOrThrow3 = a3.b_2.a(query, "date");
            int columnIndexOrThrow4 = a3.b_2.a(query, "type");
            int columnIndexOrThrow5 = a3.b_2.a(query, "read");
            int columnIndexOrThrow6 = a3.b_2.a(query, "text");
            int columnIndexOrThrow7 = a3.b_2.a(query, "image_preview");
            int columnIndexOrThrow8 = a3.b_2.a(query, "image_url");
            int columnIndexOrThrow9 = a3.b_2.a(query, "link");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                NotificationModel2 notificationModel = new NotificationModel2();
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
                // The date column must hold text that Instant.parse accepts. A null or malformed
                // value throws, and the whole list fails, though the cursor is still closed.
                notificationModel.date = Instant.parse(string);
                if (query.isNull(columnIndexOrThrow4)) {
                    str = null;
                } else {
                    str = query.getString(columnIndexOrThrow4);
                }
                notificationModel.type = NotificationModel2.TypeConverter.toType(str);
                // Any nonzero value counts as read.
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
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // Return the query to the shared pool, trimming the pool when it grows too large
        n_2 statement = this._statement;
        TreeMap<Integer, n_2> pool = n_2.j;
        synchronized (pool) {
            pool.put(statement.g, statement);
            // Example: a pool of 16 entries has its 6 highest keys removed, leaving 10.
            if (pool.size() > 15) {
                int toRemove = pool.size() - 10;
                Iterator<Integer> iterator = pool.descendingKeySet().iterator();
                while (toRemove-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }
}
