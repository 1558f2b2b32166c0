// Library names under obfuscated spellings: Reactive Streams (RxJava 2's Flowable sources), a package
// apart from RxJava's own (bp). FunctionAdapter casts a mapper's result to it beside
// ObservableSource and SingleSource.
package bs

typealias FetchResult = org.reactivestreams.Publisher<*>
