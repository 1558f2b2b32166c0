// Library names under obfuscated spellings: Kotlin's one-argument function type.
package xp

typealias l_2<P1, R> = kotlin.jvm.functions.Function1<P1, R>
typealias Callback2<P1, R> = kotlin.jvm.functions.Function1<P1, R>
