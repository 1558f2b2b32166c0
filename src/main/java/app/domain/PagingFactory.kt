package app.domain

/** Groups the bases of the factories of paged items. */
class PagingFactory {
    /** The base of a factory of paged [T] items. */
    abstract class Base<T>
}
