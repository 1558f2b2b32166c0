// Library names under obfuscated spellings: Kotlin's Lazy.
package pp

typealias f_2<T> = kotlin.Lazy<T>
