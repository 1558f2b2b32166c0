/*
 * Registers with Koin the badge feature's analytics, clickstream repository and two view models.
 * The clickstream repository is created from a Retrofit instance kept under the "clickstream_V2"
 * qualifier, which is built once with its own OkHttp client. Both view models take their
 * constructor arguments from whatever the container has bound for those parameter types.
 */
package com.alsabex.selfcare.v2.badges.di

import quest.analytics.ClevertapQuestAnalytics
import quest.analytics.QuestAnalytics
import app.api.ClickstreamRepository
import com.alsabex.selfcare.noncircles.ui.multiwidget.api.MultiWidgetApi
import com.alsabex.selfcare.v2.badges.BadgesViewModel
import com.alsabex.selfcare.v2.badges.RouletteViewModel
import app.config.AppConfig
import app.network.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Koin module for badges
 */
val badgesModule = module {

    factory<QuestAnalytics> {
        ClevertapQuestAnalytics()
    }

    // A factory, so each injection gets a new Retrofit proxy, all backed by the one qualified
    // Retrofit singleton below; Koin resolves lazily, so declaring that singleton later in the
    // module works.
    factory<ClickstreamRepository> { get<Retrofit>(qualifier = named("clickstream_V2")).create(ClickstreamRepository::class.java) }

    viewModel {
        BadgesViewModel(
            get<MultiWidgetApi>(),
            get(), get(), get(), get(), get()
        )
    }

    viewModel {
        RouletteViewModel(
            get()
        )
    }

    single(named("clickstream_V2")) {
        get<Retrofit.Builder>()
            .client(
                OkHttpClient().newBuilder()
                    .addInterceptor(get<RequestInterceptor>())
                    .addInterceptor(get<HttpLoggingInterceptor>())
                    .build()
            )
            .baseUrl(get<AppConfig>().baseUrl)
            .addConverterFactory(GsonConverterFactory.create(get()))
            .build()
    }
}
