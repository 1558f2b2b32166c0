// Library names under other spellings: RxJava's Observable.
package reactive

typealias Observable<T> = io.reactivex.Observable<T>
