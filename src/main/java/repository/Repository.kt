package repository

/** Groups the repository bases. */
class Repository {
    /** The base of a repository or data source of [T] items. */
    abstract class Base<T>
}
