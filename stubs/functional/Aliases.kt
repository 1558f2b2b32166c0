// Library names: RxJava 2's functional interfaces, under the names the profile adapters use.
package functional

typealias MapFunction<T, R> = io.reactivex.functions.Function<T, R>
typealias ValuePredicate<T> = io.reactivex.functions.Predicate<T>
