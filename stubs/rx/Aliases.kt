// Library names under other spellings: RxJava's Observable.
package rx

typealias Observable<T> = io.reactivex.Observable<T>
