// Library names under obfuscated spellings: AndroidX core content helpers.
package m1

typealias a_2 = androidx.core.content.ContextCompat
