// Library names under obfuscated spellings: RxJava 2's fuseable-to-Flowable operator interface.
package ip

typealias b_2<T> = io.reactivex.internal.fuseable.FuseToFlowable<T>
