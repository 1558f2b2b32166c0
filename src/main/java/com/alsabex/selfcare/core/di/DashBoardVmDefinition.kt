/*
 * Assembles a DashBoardApiViewModel from eight dependencies resolved out of the Koin scope and two
 * feature-flag objects built here. Each flag object is a dynamic proxy over a flag interface. The
 * interface's @Category annotation and the factory's context set up a FeatureFlagDataStore, and
 * every call on the proxy goes to a FeatureFlagsInvocationHandler that holds that store and the
 * interface's name. Both proxies exist before the constructor runs.
 */
package com.alsabex.selfcare.core.di

import app.account.AccountStore
import app.api.SubscriptionApi
import app.userprefs.CredentialsPreferences
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.core.repository.ServiceHolder
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.lang.reflect.Proxy

internal object DashBoardVmDefinition : Function2<Scope, ParametersHolder, DashBoardApiViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DashBoardApiViewModel {
        val accountSubscriptionRepository = scope.get<AccountSubscriptionRepository>()
        val bonusRepository = scope.get<BonusRepository>()
        val settingsRepository = scope.get<SettingsRepository>()
        val serviceHolder = scope.get<ServiceHolder>()
        val subscriptionApi = scope.get<SubscriptionApi>()
        val accountStore = scope.get<AccountStore>()
        val credentialsPreferences = scope.get<CredentialsPreferences>()
        val loginApi = scope.get<LoginApi>()

        // Feature flags are served by proxies backed by each category's data store
        val factory = FeatureFlagsFactory
        // getAnnotation returns null when LoginFlags has no @Category annotation, and the check
        // below turns that null into a failure.
        val loginCategory = LoginFlags::class.java.getAnnotation(Category::class.java)
        // Proxy.newProxyInstance takes only interfaces, and the store needs the annotation, so
        // both are checked first; require throws IllegalArgumentException with this message.
        require(LoginFlags::class.java.isInterface && loginCategory != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val loginClassLoader = factory.context.classLoader
        val loginStore = FeatureFlagDataStore(factory.context, loginCategory)
        // Every call made through the returned LoginFlags is routed to the handler's invoke; the
        // cast holds because the proxy implements exactly that one interface.
        val loginFlags = Proxy.newProxyInstance(
            loginClassLoader,
            arrayOf<Class<*>>(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(loginStore, "LoginFlags")
        ) as LoginFlags

        // Same steps as above for JuiceFlags, with its own annotation, store and handler name.
        val juiceCategory = JuiceFlags::class.java.getAnnotation(Category::class.java)
        require(JuiceFlags::class.java.isInterface && juiceCategory != null) {
            "Class ${JuiceFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val juiceClassLoader = factory.context.classLoader
        val juiceStore = FeatureFlagDataStore(factory.context, juiceCategory)
        val juiceFlags = Proxy.newProxyInstance(
            juiceClassLoader,
            arrayOf<Class<*>>(JuiceFlags::class.java),
            FeatureFlagsInvocationHandler(juiceStore, "JuiceFlags")
        ) as JuiceFlags

        // The arguments are positional and must stay in the constructor's order, with the two
        // proxies last.
        return DashBoardApiViewModel(
            accountSubscriptionRepository,
            bonusRepository,
            settingsRepository,
            serviceHolder,
            subscriptionApi,
            accountStore,
            credentialsPreferences,
            loginApi,
            loginFlags,
            juiceFlags
        )
    }
}
