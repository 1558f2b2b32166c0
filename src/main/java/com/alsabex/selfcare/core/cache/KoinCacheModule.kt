/*
 * Koin module giving a new ApplicationLockHolder on each injection.
 */
package com.alsabex.selfcare.core.cache

import app.concurrency.ApplicationLockHolder
import org.koin.dsl.module

val cacheModule = module {
    factory { ApplicationLockHolder(get()) }
}
