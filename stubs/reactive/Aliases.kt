// Library names under other spellings: RxJava's Observable (also as EventStream) and its
// ObservableTransformer (StreamTransformer).
package reactive

typealias Observable<T> = io.reactivex.Observable<T>
typealias EventStream<T> = io.reactivex.Observable<T>
typealias StreamTransformer<T, R> = io.reactivex.ObservableTransformer<T, R>
