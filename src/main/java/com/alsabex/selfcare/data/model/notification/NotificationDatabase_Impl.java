/*
 * Supplies the open helper, invalidation tracker and DAO behind NotificationDatabase. The open
 * helper's delegate creates or drops the single notifications table at version 5. When the
 * database opens, the delegate hands it to Room and starts invalidation tracking. The tracker
 * watches that same table. The DAO is created lazily, and one instance is shared.
 */
package com.alsabex.selfcare.data.model.notification;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The implementation Room looks up for NotificationDatabase, written by hand in the form Room's
 * annotation processor gives it.
 */
public final class NotificationDatabase_Impl extends NotificationDatabase {
    /**
     * volatile makes a DAO published by one thread visible to others in the double-checked lazy
     * init below.
     */
    private volatile NotificationDao _notificationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 5 here must match the version in the @Database annotation, which Room uses to choose
        // migrations.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is the primary key; read defaults to 0, so rows inserted without it count as
                // unread.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT PRIMARY KEY NOT NULL, `title` TEXT, `text` TEXT, `image_preview` TEXT, `link` TEXT, `type` TEXT, `date` TEXT, `image_url` TEXT, `read` INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room needs mDatabase set and the tracker initialised before any query or
                // observer runs on this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The schema check accepts any existing table as valid.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // "notifications-v5" is the identity hash Room stores to recognise this schema; the legacy
        // hash is left empty.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "notifications-v5", ""))
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker must name the same table that createAllTables makes, or writes to it would
        // not notify observers.
        return new InvalidationTracker(this, "notifications");
    }

    @Override
    public void clearAllTables() {
        // This deletes every row but keeps the table and its schema.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `notifications`");
    }

    @Override
    public NotificationDao notificationDao() {
        // Double-checked locking: the unlocked check avoids synchronizing once the DAO exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (_notificationDao == null) {
            synchronized (this) {
                if (_notificationDao == null) {
                    _notificationDao = new NotificationDao(this);
                }
            }
        }
        return _notificationDao;
    }
}
