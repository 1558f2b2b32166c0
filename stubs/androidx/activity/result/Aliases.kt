// Library names under obfuscated spellings: AndroidX activity result callback.
package androidx.activity.result

typealias a_2<O> = ActivityResultCallback<O>
