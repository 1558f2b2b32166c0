// Library names under obfuscated spellings: Kotlin's property reflection type.
package eq

typealias m<V> = kotlin.reflect.KProperty<V>
