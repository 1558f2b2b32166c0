// Library names under obfuscated spellings: RxJava 2's disposables.
package dp

typealias a_2 = io.reactivex.disposables.CompositeDisposable
typealias a = io.reactivex.disposables.CompositeDisposable
typealias CompositeDisposable = io.reactivex.disposables.CompositeDisposable
typealias b_2 = io.reactivex.disposables.Disposable
typealias Disposable = io.reactivex.disposables.Disposable
