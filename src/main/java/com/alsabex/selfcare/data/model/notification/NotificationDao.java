/*
 * Implements NotificationStore on a Room database for the notifications table. The constructor
 * creates the write statements once: an INSERT OR IGNORE adapter used by insertAll, and the shared
 * mark-all-read and delete-all statements. Each write runs in its own transaction, which commits
 * only if the statement finishes. Reads go through observeNotifications, which gives a
 * NotificationListCallable to RxRoom. RxRoom then re-reads the newest 200 rows whenever Room's
 * invalidation tracker reports that the table changed.
 */
package com.alsabex.selfcare.data.model.notification;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;


import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableUnsubscribeOn;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;


public final class NotificationDao implements NotificationStore {
    public final NotificationModel.InstantConverter __instantConverter = new NotificationModel.InstantConverter();
    public final NotificationModel.TypeConverter __typeConverter = new NotificationModel.TypeConverter();
    /**
     * The database that every statement here is compiled against and every transaction is opened
     * on.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<NotificationModel> __insertionAdapterOfNotification;
    public final MarkAllReadStatement __preparedStmtOfMarkAllRead;
    public final DeleteAllStatement __preparedStmtOfDeleteAll;

    public NotificationDao(RoomDatabase db) {
        __db = db;
        // INSERT OR IGNORE skips a row that conflicts with a table constraint instead of failing
        // the batch, so a stored copy that conflicts keeps its current values, read flag included.
        __insertionAdapterOfNotification = new EntityInsertionAdapter<NotificationModel>(db) {
            @Override
            public final String createQuery() {
                return "INSERT OR IGNORE INTO `notifications` (`id`,`title`,`date`,`type`,`read`,`text`,`image_preview`,`image_url`,`link`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Binds the notification's columns to the insert statement
            public final void bind(SupportSQLiteStatement statement, NotificationModel entity) {
                NotificationModel model = entity;
                // Placeholders are 1-based and follow the column order in createQuery; a null
                // field binds SQL NULL.
                String id = model.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String title = model.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                // The Instant is stored as its text form, which observeNotifications orders
                // through datetime(date) and NotificationListCallable reads back with
                // Instant.parse.
                String date = model.date.toString();
                if (date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, date);
                }
                NotificationModel.Type type = model.type;
                String typeValue;
                // A missing type is stored as INVALID's value rather than NULL, unless that value
                // is itself null, in which case the next check binds NULL.
                if (type == null) {
                    typeValue = NotificationModel.Type.INVALID.value;
                } else {
                    typeValue = type.value;
                }
                if (typeValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, typeValue);
                }
                // SQLite has no boolean, so read is stored as 1 or 0, the values that
                // MarkAllReadStatement compares against.
                statement.bindLong(5, (long) (model.read ? 1 : 0));
                String text = model.text;
                if (text == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, text);
                }
                String imagePreview = model.imagePreview;
                if (imagePreview == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, imagePreview);
                }
                String imageUrl = model.imageUrl;
                if (imageUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, imageUrl);
                }
                String link = model.link;
                if (link == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, link);
                }
            }
        };
        // Shared statements compile once and are handed out through acquire and release, so
        // repeated markAllRead and deleteAll calls reuse them.
        __preparedStmtOfMarkAllRead = new MarkAllReadStatement(db);
        new AtomicBoolean(false);
        __preparedStmtOfDeleteAll = new DeleteAllStatement(db);
    }

    /**
     * Emits once on subscription and again after each table change, each time a list of at most
     * 200 models with the newest date first; datetime() makes rows compare by parsed time rather
     * than by raw text.
     */
    @Override
    public final Flowable observeNotifications() {
        // A pooled query object is reused when one is free
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY datetime(date) DESC LIMIT 200", 0);
        // The callable keeps the pooled query and runs it again on every emission, so the query is
        // not released here.
        NotificationListCallable callable = new NotificationListCallable(this, query);
        // Re-run the query whenever the notifications table changes
        return RxRoom.createFlowable(__db, new String[] {"notifications"}, callable);
    }

    /**
     * Returns the number of rows changed, which is the number that were unread because of the read
     * = 0 filter; with 3 unread rows out of 10 it returns 3, and an immediate second call returns
     * 0.
     */
    @Override
    public final int markAllRead() {
        RoomDatabase db = __db;
        // Room throws here when the current thread is inside a suspending transaction, because
        // this call blocks.
        db.assertNotSuspendingTransaction();
        MarkAllReadStatement statement = __preparedStmtOfMarkAllRead;
        SupportSQLiteStatement compiled = statement.acquire();
        // Begin a transaction, non-exclusive when write-ahead logging is enabled
        db.beginTransaction();
        int updated;
        try {
            updated = compiled.executeUpdateDelete();
            // Without this mark, endTransaction rolls back, so an exception from the update leaves
            // the table unchanged.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released in finally so the shared statement can be acquired again even when the
            // update throws.
            statement.release(compiled);
        }
        return updated;
    }

    @Override
    public final ArrayList insertAll(ArrayList notifications) {
        RoomDatabase db = __db;
        db.assertNotSuspendingTransaction();
        // Begin a transaction, non-exclusive when write-ahead logging is enabled
        db.beginTransaction();
        ArrayList rowIds;
        try {
            // All rows go into one transaction, so a failure partway through also rolls back the
            // rows inserted earlier in the same call.
            rowIds = new ArrayList<>(__insertionAdapterOfNotification.insertAndReturnIdsList(notifications));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowIds;
    }

    @Override
    public final int deleteAll() {
        RoomDatabase db = __db;
        db.assertNotSuspendingTransaction();
        DeleteAllStatement statement = __preparedStmtOfDeleteAll;
        SupportSQLiteStatement compiled = statement.acquire();
        // Begin a transaction, non-exclusive when write-ahead logging is enabled
        db.beginTransaction();
        int deleted;
        try {
            deleted = compiled.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.release(compiled);
        }
        return deleted;
    }
}
