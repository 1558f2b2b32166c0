/*
 * Registers with Koin a named Retrofit singleton on the default OkHttp client plus a logging
 * interceptor, a BeaconApi factory built from it, and a ProfileDelegate factory.
 */
package com.alsabex.instrumentation.di

import beacon.BeaconApi
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.profile.model.ProfileDelegate

val instrumentationCoreModule = module {

    single<Retrofit>(qualifier = named("instrumentation")) {
        // newBuilder starts from the default client's settings, so adding the interceptor here
        // leaves that shared client unchanged.
        val okHttp = get<OkHttpClient>(named("default")).newBuilder()
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()

        get<Retrofit.Builder>().client(okHttp).baseUrl("https://beacon.telco.example").addConverterFactory(GsonConverterFactory.create(get<Gson>())).build()
    }

    factory {
        // Each injection calls create again, giving a new BeaconApi proxy over the one singleton
        // Retrofit.
        get<Retrofit>(qualifier = named("instrumentation")).create(BeaconApi::class.java)
    }

    factory { ProfileDelegate(get(), get(), get(), get(), get()) }
}
