package api

/** The Rx Single that the Retrofit interfaces of this package return. */
typealias ApiCall<T> = io.reactivex.Single<T>
