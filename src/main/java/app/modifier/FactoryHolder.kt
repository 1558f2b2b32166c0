/*
 * Concrete ValueHolder that passes its default factory up unchanged; KeyedValue uses it as key.
 */
package app.modifier

public class FactoryHolder<T>(defaultFactory: () -> T) : ValueHolder<T>(defaultFactory)
