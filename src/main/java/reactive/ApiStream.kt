package reactive

import io.reactivex.Observable

/** The Rx Observable that the Retrofit interfaces of this package return as a stream. */
typealias ApiStream<T> = io.reactivex.Observable<T>
