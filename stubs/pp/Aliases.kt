// Library names under obfuscated spellings: Kotlin's Unit and Lazy.
package pp

typealias j_2 = kotlin.Unit
typealias f_2<T> = kotlin.Lazy<T>
