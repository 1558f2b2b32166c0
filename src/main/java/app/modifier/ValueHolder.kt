/*
 * Base holder that stores a factory producing default values of type T.
 */
package app.modifier

abstract class ValueHolder<T>(val factory: () -> T)
