package com.alsabex.fbrc.annotations

/**
 * The remote config key a method reads. With checkUser the value is an RCPayload whose allow and
 * deny lists are checked against the signed-in user.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Config(val key: String, val checkUser: Boolean = false)
