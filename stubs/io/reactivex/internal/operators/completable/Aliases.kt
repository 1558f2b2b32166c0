// Library names under obfuscated spellings: RxJava 2's Completable operators.
package io.reactivex.internal.operators.completable

typealias a_2 = CompletableEmpty
typealias c_2 = CompletableFromAction
