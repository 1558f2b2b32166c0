// Library names under obfuscated spellings: RxAndroid's schedulers.
package cp

typealias a_2 = io.reactivex.android.schedulers.AndroidSchedulers
typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
