/*
 * Registers a Koin module that maps analytics and instrumentation interfaces to the classes used
 * at runtime. Callers ask Koin for an interface type and receive the class bound here, so swapping
 * an implementation only needs a change in this module. Most bindings take no arguments, two need
 * the Android context, and one pulls another binding from this same module.
 */
package com.alsabex.selfcare.core.di

import actions.ActionListenerImpl
import analytics3.AnalyticsTracker
import analytics3.ClevertapAnalytics
import app.callback.ActionListener
import app.controls.MediaControls
import app.analytics.poll.DiscoverInstrumentation
import app.analytics.poll.NoOpPollTracker
import app.analytics.poll.PollGameTracker
import app.analytics.poll.PollGameTrackerImpl
import app.support.NoOpHandler
import org.koin.android.ext.koin.androidContext
import bills.cardupdate.CardUpdateTracker
import bills.cardupdate.NewRelicCardUpdateTracker
import bills.tracking.BillsTracker
import bills.tracking.BillsTrackerImpl
import components.ComponentInstrumentation
import components.ComponentInstrumentationImpl
import com.alsabex.fbrc.FaqChatFlowRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.v2.dashboard.instrumentation.DashboardInstrumentationImpl
import com.alsabex.selfcare.v2.shop.instrumentation.CancelTerminationInstrumentationImpl
import analytics.settings.SettingsAnalyticsTracker
import analytics.settings.SettingsAnalyticsTrackerImpl
import help.analytics.HelpTracker
import help.analytics.HelpTrackerImpl
import help.analytics2.HelpEventTracker
import help.analytics2.HelpTracker as HelpEventTrackerImpl
import plan.details.PlanDetailsTracker
import plan.details.RevampPlanDetailsTracker
import handlers.ComponentHandler
import profile.tracking.ProfileTracker
import profile.tracking.ProfileTrackerImpl
import shop.analytics.BoostAnalytics
import shop.analytics.ClevertapBoostAnalytics
import shop.analytics.ClevertapShopTracker
import shop.analytics.ShopTracker
import shop.analytics.SubscriptionToggleTracker
import org.koin.dsl.module

/**
 * Every binding is a factory, so each get or inject call builds a fresh object and nothing is
 * shared between callers.
 */
val instrumentationImplModule = module {
    factory<ActionListener> {
        ActionListenerImpl()
    }
    factory<MediaControls> {
        // Callers that request MediaControls receive the dashboard instrumentation class, not a
        // media-specific type.
        DashboardInstrumentationImpl()
    }
    factory<BillsTracker> {
        BillsTrackerImpl()
    }
    factory<ProfileTracker> {
        ProfileTrackerImpl()
    }

    factory<HelpEventTracker> {
        // androidContext() and FirebaseHelper.create run on every resolution, not once at module load.
        HelpEventTrackerImpl(androidContext(), FirebaseHelper.create(FaqChatFlowRevampRC::class.java))
    }
    factory<DiscoverInstrumentation> {
        NoOpPollTracker()
    }
    factory<PollGameTracker> {
        // androidContext() throws if Koin was started without an Android context, so this binding
        // and the help event tracker need one set at startup.
        PollGameTrackerImpl(androidContext())
    }
    factory<ShopTracker> {
        // get resolves the BoostAnalytics factory declared below; Koin looks bindings up at
        // resolution time, so their order in the module does not matter.
        ClevertapShopTracker(get<BoostAnalytics>())
    }

    factory<SubscriptionToggleTracker> {
        CancelTerminationInstrumentationImpl()
    }

    factory<SettingsAnalyticsTracker> {
        SettingsAnalyticsTrackerImpl()
    }

    // This is also the source for ShopTracker's constructor argument, so removing this binding
    // makes ShopTracker resolution fail.
    factory<BoostAnalytics> {
        ClevertapBoostAnalytics()
    }

    factory<HelpTracker> {
        HelpTrackerImpl()
    }
    factory<PlanDetailsTracker> {
        RevampPlanDetailsTracker()
    }
    factory<ComponentHandler> {
        NoOpHandler()
    }

    factory<ComponentInstrumentation> {
        ComponentInstrumentationImpl()
    }

    factory<CardUpdateTracker> {
        NewRelicCardUpdateTracker()
    }

    factory<AnalyticsTracker> {
        ClevertapAnalytics()
    }
}
