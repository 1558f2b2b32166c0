// Library names under obfuscated spellings: RxJava 2's Observable operators.
package io.reactivex.internal.operators.observable

typealias l0_2<T> = ObservableFromPublisher<T>
