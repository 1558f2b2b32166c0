// Library names under other spellings: RxAndroid's main-thread schedulers.
package reactiveandroid

typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
