package observers

/** A disposable observer of one request's single result, under the name the profile screen uses. */
typealias SingleResultObserver<T> = io.reactivex.observers.DisposableSingleObserver<T>
