/*
 * Builds one shared Retrofit client for the help center API and exposes a ZendeskApi from it; all
 * members are lazy, so nothing is created until zendeskApi is first read.
 */
package com.alsabex.selfcare.faq

import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.config.AppConfig

object FAQApiProvider {
    private val httpClient by lazy {
        OkHttpClient.Builder().build()
    }

    private val gson by lazy {
        GsonBuilder().create()
    }

    private val client by lazy {
        Retrofit.Builder()
            .baseUrl(HttpUrl.Builder().scheme("https")
                .host(KoinJavaComponent.get<AppConfig>(AppConfig::class.java, null, null).zenAcctUri.replace("https://", "")).build())
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    val zendeskApi by lazy { client.create(ZendeskApi::class.java) }
}
