/*
 * Wires the multi-widget dependencies into Koin: the API and the action handler are built fresh on
 * each request, while one registry is shared.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.di

import app.analytics.poll.DiscoverInstrumentation
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.noncircles.ui.multiwidget.action.WidgetActionHandler
import com.alsabex.selfcare.noncircles.ui.multiwidget.api.MultiWidgetApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import widget.multi.WidgetRegistry

val multiWidgetModule = module {

    factory { get<Retrofit>(named("base")).create(MultiWidgetApi::class.java) }

    factory { WidgetActionHandler(FirebaseHelper.create(PollingGameRC::class.java)) }

    // A single instance, so every consumer shares one registry, built with the
    // DiscoverInstrumentation already in the graph.
    single { WidgetRegistry(get<DiscoverInstrumentation>()) }
}
