// Library names under obfuscated spellings: Room's schema migration.
package z2

typealias b_2 = androidx.room.migration.Migration
