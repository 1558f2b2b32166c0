/*
 * Registers Koin bindings for support chat, URL, user-info and CSAT prompt settings, plus a
 * Zendesk web API client. Settings bindings are factories, so each injection builds a new
 * instance. The Retrofit under the "zendesk_web" qualifier is a single with its own OkHttp client,
 * and each ZendeskWebApi is created from it.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC
import com.google.gson.Gson
import app.config.AppConfig
import app.network.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import webapi.ZendeskWebApi
import app.zendesk.settings.ZendeskSettings
import app.zendesk.settings.CsatPromptSettings
import app.zendesk.settings.UserInfo
import app.zendesk.settings.ChatSettings
import app.support2.AppUrlProvider
import app.support2.ZendeskCsatPromptConfig as CsatPromptSettingsImpl
import app.support2.UserProfileProvider as UserInfoImpl
import app.support2.PushRegistration

val zendeskModule = module {
    factory<ChatSettings> { PushRegistration(get(), get()) }
    factory<ZendeskSettings> { AppUrlProvider(get()) }
    factory<UserInfo> { UserInfoImpl(get(), get(), get()) }
    // Built through FirebaseHelper.create instead of get(), so this dependency comes from the
    // trigger class, not the Koin graph.
    factory<CsatPromptSettings> { CsatPromptSettingsImpl(FirebaseHelper.create(ZendeskCsatPromptTriggerRC::class.java)) }
    single<Retrofit>(named("zendesk_web")) {
        // Interceptors run in the order added, so the logger sees requests after
        // RequestInterceptor has changed them.
        val client = OkHttpClient().newBuilder()
            .addInterceptor(get<RequestInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()
        get<Retrofit.Builder>()
            .client(client)
            .baseUrl(get<AppConfig>().zenAcctUri)
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    // The qualifier must match the single above, or Koin looks up an unqualified Retrofit.
    factory<ZendeskWebApi> { get<Retrofit>(named("zendesk_web")).create(ZendeskWebApi::class.java) }
}
