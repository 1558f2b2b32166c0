package remote

import bp.n_2

/** Groups the bases of the data sources that read from a remote service. */
class RemoteSource {
    /** A remote source of [T] items; one that pages overrides findAllPaged. */
    abstract class CallbackRemoteSource<T> {
        /** A source that does not page has no pages. */
        open fun findAllPaged(params: PageRequest<T>): n_2<Page<T>> = n_2.empty()
    }
}
