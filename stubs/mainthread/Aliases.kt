// Library names under other spellings: RxAndroid's main-thread schedulers.
package mainthread

typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
typealias MainThreadSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
