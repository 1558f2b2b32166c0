// Library names under other spellings: RxAndroid's main-thread schedulers.
package androidrx

typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
