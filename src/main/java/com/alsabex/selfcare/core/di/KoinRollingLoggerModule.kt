/*
 * Registers Koin factories for rolling-file logging; each resolution builds a fresh instance, so
 * every RollingLogShipper gets its own newly built log tree.
 */
package com.alsabex.selfcare.core.di

import app.logging.SilentLogTree
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RollingLogsRC
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper
import logging.AppLogger
import logging.RollingFileBuilder
import logging.RollingLogsChecker
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val koinRollingLoggerModule = module {
    factory<AppLogger.Tree> {
        val builder = RollingFileBuilder()
        builder.priority = 3
        builder.dir = androidApplication().filesDir.absolutePath
        // If building the file tree throws an Exception, the stack trace is printed and a
        // SilentLogTree is returned instead, so resolving the tree or the shipper does not fail.
        try {
            builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            SilentLogTree()
        }
    }

    factory<RollingLogShipper> {
        RollingLogShipper(
            logger = get<AppLogger.Tree>(),
            session = get(),
            config = get()
        )
    }

    factory<RollingLogsChecker> {
        RollingLogsChecker(
            remoteConfig = get(),
            rollingLogRc = FirebaseHelper.create(RollingLogsRC::class.java),
        )
    }
}
