// Library names under obfuscated spellings: Kotlin's Lazy and Unit.
package pp

typealias f_2<T> = kotlin.Lazy<T>
typealias j_2 = kotlin.Unit
