// Library names under other spellings: RxJava's Disposable.
package disposables

typealias DisposableHandle = io.reactivex.disposables.Disposable
