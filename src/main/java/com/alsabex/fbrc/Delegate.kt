/*
 * Shortcuts that get a config proxy from FirebaseHelper, eagerly or lazily.
 */
package com.alsabex.fbrc

inline fun <reified T> Any.getRemoteConfig(): T = FirebaseHelper.create(T::class.java)

inline fun <reified T> Any.remoteConfig(): Lazy<T> = lazy { FirebaseHelper.create(T::class.java) }
