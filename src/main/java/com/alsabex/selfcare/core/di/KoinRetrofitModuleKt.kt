/*
 * Registers Retrofit setup and the app's web service interfaces with Koin, so other code can get
 * any of these interfaces by its type. One shared Retrofit.Builder definition sets the call
 * adapter, a first converter and an HTTPS base URL from AppConfig. Four named Retrofit definitions
 * each take their own builder, attach an OkHttpClient chosen by qualifier and add Gson or scalar
 * converters. Each service definition at the end picks one named Retrofit and creates its
 * interface from it. Every definition is a factory, so each lookup builds a new builder, Retrofit
 * and service proxy, and nothing is cached between lookups.
 */
package com.alsabex.selfcare.core.di

import api.AccountApi
import api.AccountWorkflowApi
import api.AddonBonusApi
import api.AddonsApi
import api.ClientApi
import api.DashboardApi
import api.InsurancePolicyApi
import api.NotificationApi
import api.PlanRatesApi
import api.PromotionApi
import api.RewardsApi
import api.UsagePlanApi
import api.ZendeskApi
import app.network2.PromotionBannerApi
import app.billing2.BillingApi
import app.auth.CreditCardApi
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.quilt.repo.QuiltApi
import com.alsabex.selfcare.network.canceltermination.CancelTerminationApi
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonApi
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventsApi
import com.alsabex.selfcare.v2.shop.quiltshop.repo.QuiltShopApi
import com.google.gson.Gson
import app.config.AppConfig
import network.converter.ResponseConverterFactory
import feedback.FeedbackApi
import help.api.HelpApi
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.polls.api.PollsApi
import api.profile.ProfileApi
import referral.api.ReferralApi
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import app.api.LoyaltyApi
import app.api.PaymentApi
import app.api.SettingsApi
import app.api.SubscriptionApi
import api.ShopApi
import api.survey.SurveyApi
import app.usagelogs.api.UsageLogsApi

val retrofitModule = module {
    // The bind lets this adapter also be resolved as CallAdapter.Factory; createWithScheduler
    // makes each Rx call subscribe on the io scheduler by default, so callers need no subscribeOn
    // for the network work.
    factory { RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()) } bind CallAdapter.Factory::class
    // Both converter factories are also bound to Converter.Factory, so the code below asks for
    // them by their concrete type.
    factory { GsonConverterFactory.create() } bind Converter.Factory::class
    factory { ScalarsConverterFactory.create() } bind Converter.Factory::class
    factory {
        // Retrofit tries converter factories in the order they were added, so
        // ResponseConverterFactory gets the first chance at every body, before the Gson or scalars
        // factories that the named Retrofits add. Because this is a factory, each named Retrofit
        // gets a fresh builder, and a client or converter added for one never reaches another.
        val builder = Retrofit.Builder()
            .addCallAdapterFactory(get<RxJava2CallAdapterFactory>())
            .addConverterFactory(ResponseConverterFactory())
        builder.baseUrl(
            HttpUrl.Builder()
                .scheme("https")
                // The configured base URL is reduced to a bare host name
                .host(
                    get<AppConfig>().baseUrl!!
                        .replace("https://", "")
                        .replace("http://", "")
                        .replace("/", "")
                        .replace(" ", "")
                )
                .port(AppConfig.port)
                .build()
        )
    }
    // Uses a plain GsonConverterFactory, not the injected Gson, so that instance's settings don't
    // apply here.
    factory(named("account")) {
        get<Retrofit.Builder>()
            .client(get<OkHttpClient>(named("api_client")))
            .addConverterFactory(get<GsonConverterFactory>())
            .build()
    }
    // Same client as "account", with a scalars converter added after Gson; PlanRatesApi and
    // DashboardApi are built from this one.
    factory(named("dashboard")) {
        get<Retrofit.Builder>()
            .client(get<OkHttpClient>(named("api_client")))
            .addConverterFactory(get<GsonConverterFactory>())
            .addConverterFactory(get<ScalarsConverterFactory>())
            .build()
    }
    // Uses the injected Gson instance, so its registered adapters and settings apply to every
    // service built on "base", which most services below use.
    factory(named("base")) {
        get<Retrofit.Builder>()
            .client(get<OkHttpClient>(named("api_client")))
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    // Differs from "base" only in the redirect_client OkHttpClient; CreditCardApi is the only
    // service created from it.
    factory(named("redirect")) {
        get<Retrofit.Builder>()
            .client(get<OkHttpClient>(named("redirect_client")))
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    // Each service lookup resolves a new Retrofit of the named kind and creates a fresh proxy for
    // the interface.
    factory { get<Retrofit>(named("base")).create(HelpApi::class.java) }
    factory { get<Retrofit>(named("base")).create(PollsApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ReferralApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ProfileApi::class.java) }
    factory { get<Retrofit>(named("redirect")).create(CreditCardApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ShopApi::class.java) }
    factory { get<Retrofit>(named("base")).create(DiscountAddonApi::class.java) }
    factory { get<Retrofit>(named("base")).create(CancelTerminationApi::class.java) }
    factory { get<Retrofit>(named("base")).create(BillingApi::class.java) }
    factory { get<Retrofit>(named("base")).create(AccountWorkflowApi::class.java) }
    factory { get<Retrofit>(named("dashboard")).create(PlanRatesApi::class.java) }
    factory { get<Retrofit>(named("base")).create(NotificationApi::class.java) }
    factory { get<Retrofit>(named("base")).create(InsurancePolicyApi::class.java) }
    // The fully qualified name keeps this apart from the imported api.profile.ProfileApi.
    factory { get<Retrofit>(named("base")).create(api.ProfileApi::class.java) }
    factory { get<Retrofit>(named("base")).create(RewardsApi::class.java) }
    factory { get<Retrofit>(named("base")).create(LoginApi::class.java) }
    factory { get<Retrofit>(named("base")).create(AddonBonusApi::class.java) }
    factory { get<Retrofit>(named("base")).create(AccountApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ClientApi::class.java) }
    factory { get<Retrofit>(named("base")).create(PromotionApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ZendeskApi::class.java) }
    factory { get<Retrofit>(named("base")).create(AddonsApi::class.java) }
    factory { get<Retrofit>(named("dashboard")).create(DashboardApi::class.java) }
    factory { get<Retrofit>(named("base")).create(UsagePlanApi::class.java) }
    factory { get<Retrofit>(named("base")).create(SurveyApi::class.java) }
    factory { get<Retrofit>(named("base")).create(FeedbackApi::class.java) }
    factory { get<Retrofit>(named("base")).create(UsageLogsApi::class.java) }
    factory { get<Retrofit>(named("base")).create(CampaignEventsApi::class.java) }
    factory { get<Retrofit>(named("base")).create(PromotionBannerApi::class.java) }
    factory { get<Retrofit>(named("base")).create(LoyaltyApi::class.java) }
    factory { get<Retrofit>(named("base")).create(QuiltApi::class.java) }
    factory { get<Retrofit>(named("base")).create(QuiltShopApi::class.java) }
    // The fully qualified name keeps this apart from the imported api.AccountApi and from
    // app.api.AccountApi below. The three interfaces share a simple name, and each is registered
    // under its own type.
    factory { get<Retrofit>(named("base")).create(services.AccountApi::class.java) }
    // The plan downgrade and termination calls (ReinstateTerminateViewModel).
    factory { get<Retrofit>(named("base")).create(app.api.AccountApi::class.java) }
    factory { get<Retrofit>(named("base")).create(PaymentApi::class.java) }
    factory { get<Retrofit>(named("base")).create(SubscriptionApi::class.java) }
    factory { get<Retrofit>(named("base")).create(SettingsApi::class.java) }
    // The email form's attachments go to the Zendesk address that the form's settings give (a full URL a call).
    factory { get<Retrofit>(named("base")).create(upload2.FileApi::class.java) }
}
