package remote

import io.reactivex.Observable

/** Groups the bases of the data sources that read from a remote service. */
class RemoteSource {
    /** A remote source of [T] items; one that pages overrides findAllPaged. */
    abstract class CallbackRemoteSource<T> {
        /** A source that does not page has no pages. */
        open fun findAllPaged(params: PageRequest<T>): Observable<Page<T>> = Observable.empty()
    }
}
