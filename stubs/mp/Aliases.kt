// Library names under obfuscated spellings: RxJava 2's schedulers.
package mp

typealias a_2 = io.reactivex.schedulers.Schedulers
typealias Schedulers = io.reactivex.schedulers.Schedulers
