// Library names under obfuscated spellings: RxJava 2's Maybe operators.
package io.reactivex.internal.operators.maybe

typealias e<T> = MaybeFromCallable<T>
typealias b_2 = MaybeEmpty
typealias c_2<T> = MaybeFilter<T>
