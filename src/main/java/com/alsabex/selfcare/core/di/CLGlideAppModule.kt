/*
 * Configures Glide for the app. It sets the log level when the builder is prepared, and it sends
 * image downloads through an OkHttp client with its own connect and read timeouts.
 */
package com.alsabex.selfcare.core.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.module.AppGlideModule
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class CLGlideAppModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(6) // Set desired Glide log level
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(45, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()
        // Because this is a replace rather than an append, Glide's default loaders for GlideUrl to
        // InputStream are dropped, so every URL fetch uses this client.
        registry.replace(com.bumptech.glide.load.model.GlideUrl::class.java, java.io.InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
