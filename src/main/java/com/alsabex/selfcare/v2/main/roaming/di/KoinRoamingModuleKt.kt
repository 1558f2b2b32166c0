/*
 * Koin module that builds a fresh RoamingViewModel each time one is requested, wiring in the
 * container's MaintenanceRepository.
 */
package com.alsabex.selfcare.v2.main.roaming.di

import androidx.compose.ui.layout.MiscHelpers
import com.alsabex.selfcare.v2.main.roaming.viewmodel.RoamingViewModel
import maintenance.MaintenanceRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import qualifier.Qualifiers

val roamingModule = com.facebook.litho.SharedHelpers.koinModule({
    MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, RoamingViewModel::class, null, {
        // Resolution fails here unless a MaintenanceRepository is registered in Koin.
        RoamingViewModel(get(MaintenanceRepository::class, null, null))
    }, Kind.Factory, emptyList()), this)
}, false)
