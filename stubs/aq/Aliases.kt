// Library names under obfuscated spellings: Kotlin's property delegate interface.
package aq

typealias c_2<T, V> = kotlin.properties.ReadWriteProperty<T, V>
