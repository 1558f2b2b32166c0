/*
 * Room migrations that rebuild the notifications table, from schema 3 to 4 and from 4 to 5. Each
 * creates a table tmp with the new columns, copies rows into it, drops notifications and renames
 * tmp in its place. Statements run through SQLiteInstrumentation.execSQL when the database object
 * is an SQLiteDatabase, else through its own execSQL.
 */
package app.notification

import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import androidx.sqlite.db.SupportSQLiteDatabase
import logging.AppLogger
import androidx.room.migration.Migration

internal object NotificationMigrations {
  /**
   * Logs the range, for example "Migrating SQLite from 3 -> 4" for the first entry.
   */
  private fun Migration.logMigration() {
    AppLogger.log("Migrating SQLite from $startVersion -> $endVersion")
  }

  /**
   * Room picks migrations by start and end version, so a database at version 3 opened at 5 runs
   * both entries in turn.
   */
  val MIGRATIONS = arrayOf<Migration>(
    object : Migration(3, 4) {
      // Renames notification_id to id and image_preview_url to image_preview; the other columns
      // keep their names and order.
      override fun migrate(database: SupportSQLiteDatabase) {
        logMigration()
        // SQLiteDatabase goes through SQLiteInstrumentation.execSQL; any other database takes the
        // execSQL call instead.
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(
            raw, "CREATE TABLE tmp(id TEXT PRIMARY KEY NOT NULL,title TEXT,text TEXT,image_preview TEXT,link TEXT,type TEXT,date TEXT,anchor TEXT,image_url TEXT,read INTEGER NOT NULL DEFAULT 0)"
          )

          else -> database.execSQL(
            "CREATE TABLE tmp(id TEXT PRIMARY KEY NOT NULL,title TEXT,text TEXT,image_preview TEXT,link TEXT,type TEXT,date TEXT,anchor TEXT,image_url TEXT,read INTEGER NOT NULL DEFAULT 0)"
          )
        }.run {}
        // Copies by position from the old names; a null or repeated notification_id breaks the NOT
        // NULL primary key on id and the insert fails.
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(
            raw, "INSERT INTO tmp(id, title, text, image_preview, link, type, date, anchor, image_url, read) SELECT notification_id, title, text, image_preview_url, link, type, date, anchor, image_url, read FROM notifications"
          )

          else -> database.execSQL("INSERT INTO tmp(id, title, text, image_preview, link, type, date, anchor, image_url, read) SELECT notification_id, title, text, image_preview_url, link, type, date, anchor, image_url, read FROM notifications")
        }.run {}
        // Dropping only after the copy keeps the rows; dropping first would leave nothing to
        // select.
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(raw, "DROP TABLE notifications")
          else -> database.execSQL("DROP TABLE notifications")
        }.run {}
        // Renaming frees the name tmp, which the next migration creates again.
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(raw, "ALTER TABLE tmp RENAME TO notifications")
          else -> database.execSQL("ALTER TABLE tmp RENAME TO notifications")
        }.run {}
      }
    },
    object : Migration(4, 5) {
      // Same rebuild as above, but the new table has no anchor column, so anchor values are
      // discarded.
      override fun migrate(database: SupportSQLiteDatabase) {
        logMigration()
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(
            raw, "CREATE TABLE tmp(id TEXT PRIMARY KEY NOT NULL,title TEXT,text TEXT,image_preview TEXT,link TEXT,type TEXT,date TEXT,image_url TEXT,read INTEGER NOT NULL DEFAULT 0)"
          )

          else -> database.execSQL(
            "CREATE TABLE tmp(id TEXT PRIMARY KEY NOT NULL,title TEXT,text TEXT,image_preview TEXT,link TEXT,type TEXT,date TEXT,image_url TEXT,read INTEGER NOT NULL DEFAULT 0)"
          )
        }.run {}
        // Column names already match, so both sides list the same names, minus anchor.
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(
            raw, "INSERT INTO tmp(id, title, text, image_preview, link, type, date, image_url, read) SELECT id, title, text, image_preview, link, type, date, image_url, read FROM notifications"
          )

          else -> database.execSQL("INSERT INTO tmp(id, title, text, image_preview, link, type, date, image_url, read) SELECT id, title, text, image_preview, link, type, date, image_url, read FROM notifications")
        }.run {}
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(raw, "DROP TABLE notifications")
          else -> database.execSQL("DROP TABLE notifications")
        }.run {}
        when (val raw: Any = database) {
          is SQLiteDatabase -> SQLiteInstrumentation.execSQL(raw, "ALTER TABLE tmp RENAME TO notifications")
          else -> database.execSQL("ALTER TABLE tmp RENAME TO notifications")
        }.run {}
      }
    }
  )
}
