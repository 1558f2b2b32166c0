/*
 * Registers the Sphere feature's objects in a Koin graph: view models, analytics trackers, the
 * Retrofit service, a Gson type adapter factory and data sources. Each `get()` is resolved by type
 * when the object is first requested, not when the module loads, so a missing binding only fails
 * at that point. Two view models get a `LoginFlags` proxy built by reflection instead of one taken
 * from the graph. The graph must hold a `Retrofit` qualified "base", and Koin must be started with
 * `androidContext()`.
 */
package com.alsabex.selfcare.v2.sphere.di

import sphere.analytics.AnalyticsTracker
import sphere.analytics.CardActivationTracker
import sphere.analytics.CardTopupTracker
import sphere.analytics.CardTopupTrackerImpl
import sphere.analytics.CardTransactionTracker
import sphere.analytics.CardTransactionTrackerImpl
import sphere.analytics.OnboardingTracker
import sphere.analytics.PassportTrackerImpl
import sphere.analytics.PhysicalCardActivationTracker
import sphere.analytics.SphereOnboardingTracker
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.data.SphereCheckOutDataSource
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import com.alsabex.selfcare.v2.sphere.service.gson.SphereTypeAdapterFactory
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.ToggleViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionsViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.ValueSubscriber
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEkycViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailRefreshViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereRedeliverySuccessViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinAccountChangeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreatePinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateSuccessViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinReenableViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardActivateViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardChangeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetViewModel
import com.google.gson.TypeAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.sphere.pagination.SphereSessionRequest
import retrofit2.Retrofit
import app.sphere.service.SphereService
import ui.viewmodel.ByteViewModel
import app.viewmodel2.ActionViewModel
import java.lang.reflect.Proxy

val sphereModule = module {
    viewModel { SphereCardOrderViewModelV2(get(), get(), get(), get(), get()) }
    // `createLoginFlags()` runs on every creation, so each instance gets its own proxy and the
    // annotation check is repeated each time.
    viewModel { SphereHomeViewModel(get(), get(), get(), get(), get(), createLoginFlags()) }
    viewModel { SphereTransactionsViewModel(get(), get()) }
    // This binding's type is `ActionViewModel`, so callers must request that type; asking for
    // `ValueSubscriber` by its own class does not match it.
    viewModel<ActionViewModel> { ValueSubscriber(get()) }
    viewModel { SphereSelectCountryViewModel(get(), get()) }
    viewModel { SpherePinCreatePinViewModel() }
    viewModel { SpherePinUnlockViewModel(get(), get()) }
    viewModel { SpherePinCreateReenterViewModel(get(), get()) }
    viewModel { SphereEmailRefreshViewModel(get()) }
    viewModel { ByteViewModel() }
    viewModel { SpherePinCreateSuccessViewModel() }
    viewModel { SphereRedeliverySuccessViewModel() }
    viewModel { SpherePinAccountChangeViewModel(get(), get(), get()) }
    // The `SphereRC` helper is built directly here rather than resolved with `get()`, so no Koin
    // binding can replace it.
    viewModel { SpherePinCardChangeViewModel(get(), get(), get(), FirebaseHelper.create(SphereRC::class.java)) }
    viewModel { SphereActivatePhysicalCardViewModel(get(), get()) }
    viewModel { SpherePinCardActivateViewModel(get(), get(), get(), FirebaseHelper.create(SphereRC::class.java)) }
    viewModel { ToggleViewModel() }
    viewModel { SphereManageAccountViewModel(get(), get()) }
    viewModel { SpherePinUnlockCardViewModel(get(), get(), get()) }
    viewModel { SphereTopupViewModel(get(), get(), get(), get(), get()) }
    viewModel { SphereEkycViewModel(get(), get(), get(), createLoginFlags()) }
    viewModel { SpherePinReenableViewModel(get(), get()) }
    viewModel { SpherePinResetViewModel(get(), get(), get()) }
    viewModel { SpherePassportViewModel(get()) }
    viewModel { SphereActivatePassportViewModel(get(), get()) }
    viewModel { SpherePassportRebuyViewModel(get(), get(), get(), get(), get()) }
    // Each `single` makes one instance per Koin container, shared by every consumer. Each is bound
    // only under its interface type, so requesting the implementation class does not resolve.
    single<CardActivationTracker> { PhysicalCardActivationTracker() }
    single<CardTopupTracker> { CardTopupTrackerImpl() }
    single<OnboardingTracker> { SphereOnboardingTracker() }
    single<CardTransactionTracker> { CardTransactionTrackerImpl() }
    // `PassportTrackerImpl` is bound under the general `AnalyticsTracker` type, so any
    // `get<AnalyticsTracker>()` receives this instance.
    single<AnalyticsTracker> { PassportTrackerImpl() }
    // Every injection creates a new service proxy from the Retrofit qualified "base".
    factory {
        get<Retrofit>(named("base")).create(SphereService::class.java)
    }
    // The "sph" qualifier means consumers must call `get(named("sph"))`; an unqualified
    // `TypeAdapterFactory` request does not match this binding.
    single<TypeAdapterFactory>(named("sph")) {
        SphereTypeAdapterFactory(androidContext())
    }
    // Factories give each consumer a fresh data source, so no instance state is shared between
    // view models.
    factory {
        SphereOrderDataSource(get())
    }
    factory {
        SphereCheckOutDataSource(get())
    }
    factory {
        SphereSessionRequest(get(), get())
    }
}

// Builds the LoginFlags proxy backed by the feature flag store of its @Category.
private fun createLoginFlags(): LoginFlags {
    // `FeatureFlagsFactory` is used as a singleton object; only its `context` is read here.
    val factory = FeatureFlagsFactory
    // `getAnnotation` returns null when `@Category` is absent, and `require` then throws
    // `IllegalArgumentException`, which fails creation of the requesting view model.
    val category = LoginFlags::class.java.getAnnotation(Category::class.java)
    require(LoginFlags::class.java.isInterface && category != null) {
        "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
    }
    // The dynamic proxy implements only `LoginFlags`. Every call on it goes to the invocation
    // handler, which reads from the data store for this category, with "LoginFlags" as the label.
    return Proxy.newProxyInstance(
        factory.context.classLoader,
        arrayOf(LoginFlags::class.java),
        FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "LoginFlags")
    ) as LoginFlags
}
