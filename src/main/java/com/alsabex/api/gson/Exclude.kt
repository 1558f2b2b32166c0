package com.alsabex.api.gson

/** Marks a field that Gson leaves out (AnnotationExclusionStrategy skips it). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude

/** The same mark under the names other files give it. */
typealias SkipSerialization = Exclude
typealias Expose = Exclude
typealias Initializer = Exclude
