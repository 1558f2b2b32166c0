/*
 * Modifier element pairing a FactoryHolder key with a value of the same type.
 */
package app.modifier

import androidx.compose.ui.Modifier

interface KeyedValue<T> : Modifier.Element {
    val key: FactoryHolder<T>
    val value: T
}
