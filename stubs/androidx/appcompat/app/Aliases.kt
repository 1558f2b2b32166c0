// Library names under obfuscated spellings: AndroidX AppCompat activity.
package androidx.appcompat.app

typealias g_2 = AppCompatActivity
