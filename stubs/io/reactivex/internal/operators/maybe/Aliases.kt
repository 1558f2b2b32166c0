// Library names under obfuscated spellings: RxJava 2's Maybe operators.
package io.reactivex.internal.operators.maybe

typealias e<T> = MaybeFromCallable<T>
typealias b_2 = MaybeEmpty
typealias c_2<T> = MaybeFilter<T>

/** MaybePeek with the given subscribe, success and error callbacks and no completion or disposal ones. */
fun <T> k_2(
    source: io.reactivex.MaybeSource<T>,
    onSubscribe: io.reactivex.functions.Consumer<in io.reactivex.disposables.Disposable>,
    onSuccess: io.reactivex.functions.Consumer<in T>,
    onError: io.reactivex.functions.Consumer<in Throwable>,
): MaybePeek<T> = MaybePeek(source, onSubscribe, onSuccess, onError,
    io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION,
    io.reactivex.internal.functions.Functions.EMPTY_ACTION)
