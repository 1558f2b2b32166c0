// Library names under obfuscated spellings: RxJava 2's Single operators.
package io.reactivex.internal.operators.single

typealias k_2<T, R> = SingleMap<T, R>
typealias e<T> = SingleDoOnSubscribe<T>
typealias f_2<T> = SingleDoOnSuccess<T>
typealias c_2<T> = SingleDoFinally<T>
