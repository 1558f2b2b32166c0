// Library names under other spellings: RxAndroid's main-thread schedulers.
package uischeduling

typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
