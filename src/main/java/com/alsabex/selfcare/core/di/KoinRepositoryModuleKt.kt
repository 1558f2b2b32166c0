/*
 * Builds a Koin module that tells the dependency container how to create each repository and API
 * holder. Each constructor argument written as get() is filled from the container by that
 * parameter's type when the object is requested. Entries declared with factory produce a new
 * object on every request, while entries declared with single are created once and then reused.
 * The one argument built by hand is a LoginFlags instance, made as a dynamic proxy whose method
 * calls are answered by a feature flag store for the category named on that interface.
 */
package com.alsabex.selfcare.core.di


import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.core.repository.PlanRepository
import com.alsabex.selfcare.core.repository.PromotionsRepository
import com.alsabex.selfcare.core.repository.BillingApiHolder
import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.core.repository.ProfileV4Repository
import com.alsabex.selfcare.core.repository.ModelHolder
import com.alsabex.selfcare.core.repository.ServiceHolder
import com.alsabex.selfcare.core.repository.SourceHolder
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.core.repository.TelcoRepositoryV4
import com.alsabex.selfcare.core.repository.VerificationTokenRepo
import com.alsabex.selfcare.core.repository.ZendeskTicketHistoryRepository
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.network.canceltermination.TerminationApi
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.stripe.PaymentRepository
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonRepository
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventsRepo
import com.alsabex.selfcare.v2.faq.repo.FaqRepo
import com.alsabex.selfcare.v2.nps.repo.NpsRepo
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import com.alsabex.selfcare.v2.shop.quiltshop.repo.QuiltShopRepo

import java.lang.reflect.Proxy

import local.LocalRepository

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

import app.payment.api.PaymentApi

import shop.ShopRepository

import app.usagelogs.api.UsageLogsApiHolder

/**
 * Koin resolves the graph lazily, so a get() whose type has no definition in any loaded module
 * fails only when that entry is first requested, not when this module is built.
 */
val repoModule = module {
    factory { BonusRepository(get(), get(), get()) }
    factory { PlanRepository(get()) }
    factory { PromotionsRepository(get()) }
    factory { ServiceHolder(get()) }
    factory { ProfileRepository(get(), get()) }
    factory { SourceHolder(get()) }
    factory { ZendeskTicketHistoryRepository(get()) }
    factory { AccountRepository(get()) }
    factory { BillingApiHolder(get()) }
    factory { AccountSubscriptionRepository(get()) }
    factory { ModelHolder(get()) }
    factory { BillsRepository(get()) }
    factory { ProfileV4Repository(get(), get()) }
    factory { HelpRepository(get(), get(), get()) }
    factory { ReferralsRepository(get()) }
    // Bound under the PaymentApi type, so consumers must ask for PaymentApi to receive this
    // TelcoRepositoryV4. A request for TelcoRepositoryV4 by its own type is not served by this
    // entry.
    factory<PaymentApi> {
        TelcoRepositoryV4(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            run {
                // LoginFlags is served by a proxy over its category's feature flag store
                val factory = FeatureFlagsFactory
                // getAnnotation returns null when LoginFlags carries no @Category, and the check
                // below turns that null into a failure.
                val category = LoginFlags::class.java.getAnnotation(Category::class.java)
                // require throws IllegalArgumentException, so a misconfigured LoginFlags makes
                // every PaymentApi request fail at resolution time.
                require(LoginFlags::class.java.isInterface && category != null) {
                    "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
                }
                val classLoader = factory.context.classLoader
                val interfaces = arrayOf<Class<*>>(LoginFlags::class.java)
                val context = factory.context
                // Because this block runs inside a factory, each PaymentApi request builds a fresh
                // store and a fresh proxy.
                val store = FeatureFlagDataStore(context, category)
                // Proxy.newProxyInstance accepts only interface types, which is why the
                // isInterface check must come first. Every LoginFlags method call is then routed
                // to the handler, which reads from the store.
                Proxy.newProxyInstance(
                    classLoader,
                    interfaces,
                    FeatureFlagsInvocationHandler(store, "LoginFlags")
                ) as LoginFlags
            }
        )
    }
    factory { ShopRepository(get()) }
    factory { SettingsRepository(get(), get(), get(), get(), get()) }
    factory { EntertainerRepository(get()) }
    factory { DiscountAddonRepository(get(), get()) }
    // Unlike its neighbours, this is a single, so every consumer shares one DashboardRepository
    // and any state it holds.
    single { DashboardRepository(get()) }
    factory { FaqRepo(get()) }
    factory { NpsRepo(get()) }
    factory { QuiltShopRepo(get()) }
    // androidContext() works only if the Android context was registered when Koin was started.
    // Otherwise resolving this entry throws.
    factory { CampaignEventsRepo(androidContext(), get()) }
    factory { UsageLogsApiHolder(get()) }
    // Takes no constructor arguments, so it does not depend on any other definition in the
    // container.
    factory { LocalRepository() }
    factory { PaymentRepository(get()) }
    // One VerificationTokenRepo is shared by every consumer, so state written through it is seen by all of
    // them.
    single { VerificationTokenRepo(get()) }
    factory { TerminationApi(get()) }
}
