// Library names under obfuscated spellings: RxJava 2's Flowable operators.
package io.reactivex.internal.operators.flowable

typealias o_2<T> = FlowableFilter<T>
typealias b_2<T> = FlowableOnBackpressureLatest<T>
