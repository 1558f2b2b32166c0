package app.callback

/** A one-argument callback: Kotlin's Function1 under the name the request helpers use. */
typealias Callback2<T, R> = (T) -> R
