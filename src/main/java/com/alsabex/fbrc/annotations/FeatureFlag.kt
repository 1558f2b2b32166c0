package com.alsabex.fbrc.annotations

/**
 * A local feature flag: its stored value under key, else defaultVal, for the countries of the
 * Country mask (ALL when none is given).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureFlag(
    val key: String,
    val title: String = "",
    val summary: String = "",
    val countries: Int = Country.ALL,
    val defaultVal: Boolean = false
)
