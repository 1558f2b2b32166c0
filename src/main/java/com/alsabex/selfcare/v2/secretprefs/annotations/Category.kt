package com.alsabex.selfcare.v2.secretprefs.annotations

/**
 * A group of feature flags, stored in its own shared preferences file and shown as one screen of
 * the flag settings.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Category(val name: String, val desc: String = "", val sharedPrefName: String)
