package com.alsabex.selfcare.data.model.notification;

import androidx.room.RoomDatabase;

import bp.v_2;

import c3.f_2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableUnsubscribeOn;
import io.reactivex.internal.operators.maybe.e;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import tasks.n_2;
import tasks.o_2;
import tasks.p_2;
import tasks.q_2;
import tasks.s_2;

/**
 * Data access for the notifications table. Each write runs in its own transaction and is committed
 * only when the statement finishes without throwing.
 */
public final class NotificationDao implements NotificationStore {
    public final NotificationModel2.InstantConverter __instantConverter = new NotificationModel2.InstantConverter();
    public final NotificationModel2.TypeConverter __typeConverter = new NotificationModel2.TypeConverter();
    public final RoomDatabase __db;
    public final y2.c_2<NotificationModel2> __insertionAdapterOfNotification;
    public final MarkAllReadStatement __preparedStmtOfMarkAllRead;
    public final DeleteAllStatement __preparedStmtOfDeleteAll;

    public NotificationDao(RoomDatabase db) {
        __db = db;
        __insertionAdapterOfNotification = new y2.c_2<NotificationModel2>(db) {
            @Override
            public final String b() {
                // INSERT OR IGNORE skips a row that breaks a table constraint instead of replacing
                // the stored row.
                return "INSERT OR IGNORE INTO `notifications` (`id`,`title`,`date`,`type`,`read`,`text`,`image_preview`,`image_url`,`link`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Binds the notification's columns to the insert statement
            public final void d(f_2 statement, Object entity) {
                NotificationModel2 model = (NotificationModel2) entity;
                String id = model.id;
                if (id == null) {
                    statement.D0(1);
                } else {
                    statement.z(1, id);
                }
                String title = model.title;
                if (title == null) {
                    statement.D0(2);
                } else {
                    statement.z(2, title);
                }
                // model.date must not be null, because toString() is called on it first. The
                // ISO-8601 text it produces is what datetime(date) sorts on and what Instant.parse
                // reads back.
                String date = model.date.toString();
                if (date == null) {
                    statement.D0(3);
                } else {
                    statement.z(3, date);
                }
                NotificationModel2.Type type = model.type;
                String typeValue;
                // A missing type is stored as INVALID's value, so a null type never becomes a null
                // column by itself.
                if (type == null) {
                    typeValue = NotificationModel2.Type.INVALID.value;
                } else {
                    typeValue = type.value;
                }
                if (typeValue == null) {
                    statement.D0(4);
                } else {
                    statement.z(4, typeValue);
                }
                // The flag is stored as 1 or 0, which is what the read = 0 filter in
                // MarkAllReadStatement matches.
                statement.g0(5, (long) (model.read ? 1 : 0));
                String text = model.text;
                if (text == null) {
                    statement.D0(6);
                } else {
                    statement.z(6, text);
                }
                String imagePreview = model.imagePreview;
                if (imagePreview == null) {
                    statement.D0(7);
                } else {
                    statement.z(7, imagePreview);
                }
                String imageUrl = model.imageUrl;
                if (imageUrl == null) {
                    statement.D0(8);
                } else {
                    statement.z(8, imageUrl);
                }
                String link = model.link;
                if (link == null) {
                    statement.D0(9);
                } else {
                    statement.z(9, link);
                }
            }
        };
        __preparedStmtOfMarkAllRead = new MarkAllReadStatement(db);
        new AtomicBoolean(false);
        __preparedStmtOfDeleteAll = new DeleteAllStatement(db);
    }

    @Override
    public final FlowableFlatMapMaybe observeNotifications() {
        // Reuse a pooled query object when one is free, otherwise create a new one
        TreeMap<Integer, n_2> pool = n_2.j;
        n_2 query;
        acquire: {
            synchronized (pool) {
                // The entry is removed while the lock is held, so two callers never get the same
                // pooled object.
                Map.Entry<Integer, n_2> entry = pool.ceilingEntry(0);
                if (entry != null) {
                    pool.remove(entry.getKey());
                    query = entry.getValue();
                    // A pooled object still holds the SQL it last ran, so the text is set again
                    // here.
                    query.a = "SELECT * FROM notifications ORDER BY datetime(date) DESC LIMIT 200";
                    query.h = 0;
                    break acquire;
                }
            }
            query = new n_2();
            query.a = "SELECT * FROM notifications ORDER BY datetime(date) DESC LIMIT 200";
            query.h = 0;
        }
        RoomDatabase db = __db;
        String[] tableNames = {"notifications"};
        NotificationListCallable callable = new NotificationListCallable(this, query);
        Object nothing = q_2.a;
        Executor executor = db.b;
        v_2 baseScheduler = mp.a_2.a;
        ExecutorScheduler scheduler = new ExecutorScheduler(executor, false);
        e maybe = new e<>(callable);
        // Re-run the query whenever the notifications table changes
        FlowableCreate changes = bp.e.c(new o_2(db, tableNames), BackpressureStrategy.LATEST);
        FlowableSubscribeOn subscribed = new FlowableSubscribeOn<>(changes, scheduler, false);
        // One executor-backed scheduler is used to subscribe, unsubscribe and observe. Each change
        // signal runs the list query once through the Maybe.
        return new FlowableUnsubscribeOn<>(subscribed, scheduler).i(scheduler).e(new p_2(maybe));
    }

    @Override
    public final int markAllRead() {
        RoomDatabase db = __db;
        db.b();
        s_2 statement = __preparedStmtOfMarkAllRead;
        f_2 compiled = statement.a();
        db.a();
        db.a();
        // Begin a transaction, non-exclusive when write-ahead logging is enabled
        c3.b_2 database = db.c.q0();
        db.d.e(database);
        if (database.N0()) {
            database.k0();
        } else {
            database.s();
        }
        int updated;
        try {
            updated = compiled.E();
            // Reached only when the statement did not throw. The finally block ends the
            // transaction either way.
            db.c.q0().h0();
        } finally {
            db.h();
            // The compiled statement goes back to its holder after every call, including failed
            // ones.
            statement.c(compiled);
        }
        return updated;
    }

    @Override
    public final ArrayList insertAll(ArrayList notifications) {
        RoomDatabase db = __db;
        db.b();
        db.a();
        db.a();
        // Begin a transaction, non-exclusive when write-ahead logging is enabled
        c3.b_2 database = db.c.q0();
        db.d.e(database);
        if (database.N0()) {
            database.k0();
        } else {
            database.s();
        }
        ArrayList rowIds;
        try {
            y2.c_2 adapter = __insertionAdapterOfNotification;
            f_2 compiled = adapter.a();
            try {
                rowIds = new ArrayList<>(notifications.size());
                Iterator iterator = notifications.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    adapter.d(compiled, iterator.next());
                    rowIds.add(index, Long.valueOf(compiled.c1()));
                    index++;
                }
            } finally {
                // The adapter's statement is released before the commit, even when binding or
                // executing throws.
                adapter.c(compiled);
            }
            db.c.q0().h0();
        } finally {
            db.h();
        }
        return rowIds;
    }

    @Override
    public final int deleteAll() {
        RoomDatabase db = __db;
        db.b();
        s_2 statement = __preparedStmtOfDeleteAll;
        f_2 compiled = statement.a();
        db.a();
        db.a();
        // Begin a transaction, non-exclusive when write-ahead logging is enabled
        c3.b_2 database = db.c.q0();
        db.d.e(database);
        if (database.N0()) {
            database.k0();
        } else {
            database.s();
        }
        int deleted;
        try {
            deleted = compiled.E();
            db.c.q0().h0();
        } finally {
            db.h();
            statement.c(compiled);
        }
        return deleted;
    }
}
