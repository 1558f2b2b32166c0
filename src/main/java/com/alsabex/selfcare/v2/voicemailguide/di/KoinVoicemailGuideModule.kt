/*
 * Declares the Koin module that supplies VoicemailGuideViewModel from a maintenance repository,
 * the settings repository and user preferences.
 */
package com.alsabex.selfcare.v2.voicemailguide.di

import androidx.compose.ui.layout.MiscHelpers
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.alsabex.selfcare.v2.voicemailguide.viewmodel.VoicemailGuideViewModel
import com.facebook.litho.SharedHelpers
import maintenance.MaintenanceRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import qualifier.Qualifiers
import app.userprefs.UserPreferences

val voicemailGuideModule = SharedHelpers.koinModule({
    MiscHelpers.registerFactory(
        BeanDefinition(
            Qualifiers.main,
            VoicemailGuideViewModel::class,
            null,
            {
                // Each dependency is looked up by class alone, with no qualifier or parameters, so
                // a binding for each type must already be registered or resolution fails.
                VoicemailGuideViewModel(
                    delegate = get(MaintenanceRepository::class, null, null),
                    settingsRepo = get(SettingsRepository::class, null, null),
                    userPreferences = get(UserPreferences::class, null, null)
                )
            },
            Kind.Factory,
            emptyList()
        ),
        this
    )
}, false)
