/*
 * Registers the notification feature with Koin: one shared database, API source, local source and
 * repository, each wired by constructor lookup, plus a NotificationViewModel created per owner.
 * The api and prefs dependencies have to come from other modules loaded with this one.
 */
package com.alsabex.selfcare.v2.notif.di

import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.v2.notif.data.NotificationApiSource
import com.alsabex.selfcare.v2.notif.data.NotificationLocalDataSource
import com.alsabex.selfcare.v2.notif.data.NotificationRepository
import com.alsabex.selfcare.v2.notif.viewmodel.NotificationViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val notifModule = module {
    single { NotificationDatabase.create(androidContext()) }
    single { NotificationApiSource(api = get()) }
    single { NotificationLocalDataSource(database = get(), prefs = get()) }
    single { NotificationRepository(remoteSource = get(), localSource = get()) }
    viewModel { NotificationViewModel(repository = get()) }
}
