/*
 * Builds a ProfileViewModel from four dependencies resolved out of the Koin scope and one
 * QuiltUseFlags object made here. The flag object is a dynamic proxy. The interface's @Category
 * annotation and the factory's context set up a FeatureFlagDataStore, and every call on the proxy
 * goes to a FeatureFlagsInvocationHandler that holds that store and the name QuiltUseFlags.
 */
package com.alsabex.selfcare.core.di

import app.userprefs.UserPreferences
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import maintenance.MaintenanceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.lang.reflect.Proxy

internal object ProfileVmDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProfileViewModel {
        val repository = scope.get<ProfileRepository>()
        val settingsRepository = scope.get<SettingsRepository>()
        val maintenanceRepository = scope.get<MaintenanceRepository>()

        // Feature flags are served by a proxy backed by the category's data store
        val factory = FeatureFlagsFactory
        // A null here means the interface lacks @Category; require then fails with
        // IllegalArgumentException before any store or proxy is made.
        val category = QuiltUseFlags::class.java.getAnnotation(Category::class.java)
        require(QuiltUseFlags::class.java.isInterface && category != null) {
            "Class ${QuiltUseFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val classLoader = factory.context.classLoader
        val store = FeatureFlagDataStore(factory.context, category)
        val flags = Proxy.newProxyInstance(
            classLoader,
            arrayOf<Class<*>>(QuiltUseFlags::class.java),
            FeatureFlagsInvocationHandler(store, "QuiltUseFlags")
        ) as QuiltUseFlags

        // UserPreferences is resolved only at this point, after the proxy exists, and goes last in
        // the positional argument list.
        return ProfileViewModel(
            repository,
            settingsRepository,
            maintenanceRepository,
            flags,
            scope.get<UserPreferences>()
        )
    }
}
