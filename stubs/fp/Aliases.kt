// Library names under obfuscated spellings: RxJava 2's functional interfaces.
package fp

typealias o_2<T, R> = io.reactivex.functions.Function<T, R>
typealias MapFunction<T, R> = io.reactivex.functions.Function<T, R>
typealias g_2<T> = io.reactivex.functions.Consumer<T>
typealias Consumer<T> = io.reactivex.functions.Consumer<T>
typealias ThrowableConsumer<T> = io.reactivex.functions.Consumer<T>
typealias q_2<T> = io.reactivex.functions.Predicate<T>
typealias ValuePredicate<T> = io.reactivex.functions.Predicate<T>
typealias a_2 = io.reactivex.functions.Action
