// Library names under obfuscated spellings: AndroidX SQLite's database.
package d3

typealias a_2 = androidx.sqlite.db.SupportSQLiteDatabase
