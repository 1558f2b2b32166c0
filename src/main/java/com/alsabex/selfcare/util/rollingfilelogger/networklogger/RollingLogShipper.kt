/*
 * Ships the rotated files of a rolling Timber tree. readAndPostLogs builds one path per file
 * index, keeps the files that exist, and turns each into a FileBlockEmitter that posts its
 * batches. Responses and errors are only logged at debug level. commonAttributes is a lazily built
 * JSON object of app, device and user fields that the emitter attaches to every batch. The call
 * returns at once; the work runs on the io scheduler and the subscription is not kept.
 */
package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import android.os.Build
import app.config.AppConfig
import app.userprefs.CredentialsPreferences
import io.reactivex.Observable
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.RollingFileTree
import java.io.File
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

class RollingLogShipper(
    private val logger: timber.log.Timber.Tree,
    private val session: CredentialsPreferences,
    val config: AppConfig
) {
    private val appVersion = "7.11.0-AU"
    private val manufacturer: String = Build.MANUFACTURER
    private val model: String = Build.MODEL
    private val sdkInt: Int = Build.VERSION.SDK_INT
    private val osVersion: String = Build.VERSION.RELEASE

    /**
     * Built once, on first access, so userIdentifier keeps the user id read at that moment for the
     * lifetime of this shipper.
     */
    val commonAttributes = lazy {
        JsonObject().apply {
            addProperty("app_version", appVersion)
            addProperty("manufacturer", manufacturer)
            addProperty("model", model)
            add("version", sdkInt?.run { JsonPrimitive(this) } ?: JsonNull.INSTANCE)
            addProperty("version_release", osVersion)
            addProperty("userIdentifier", session.getUserId())
        }
    }

    /**
     * Does nothing unless the logger is a RollingFileTree.
     */
    fun readAndPostLogs() {
        // Only a rolling file tree has log files to ship
        if (logger !is RollingFileTree) return

        // Retrieve log file paths
        val list = arrayListOf<String>()
        for (i in 0 until logger.fileLimit) {
            // With filePath "log%g.txt" and fileLimit 3 this yields log0.txt, log1.txt and
            // log2.txt. Without %g, "app.log" becomes app.log.0 through app.log.2.
            list.add(i, when (logger.filePath.contains("%g")) {
                true -> logger.filePath.replace("%g", "$i")
                else -> "${logger.filePath}.$i"
            })
        }

        // Request and transform logs
        Observable.fromIterable(list)
            .subscribeOn(Schedulers.io())
            .map { path: String -> File(path) }
            .filter { file: File -> file.exists() }
            .flatMap { file: File -> Observable.create(FileBlockEmitter(this, file)) }
            .subscribe(
                { response -> Timber.d("${response.message}, ${response.code}") },
                { throwable -> Timber.tag("RollingLogShipper").d(throwable) }
            )
    }
}
