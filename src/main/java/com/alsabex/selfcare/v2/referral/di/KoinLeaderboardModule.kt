/*
 * Koin definitions: a LeaderboardViewModel whose constructor argument Koin resolves, and a new
 * ContactLoaderImpl for every ContactLoader request.
 */
package com.alsabex.selfcare.v2.referral.di

import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardViewModel
import dd.ContactLoader
import dd.ContactLoaderImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val leaderboardModule = module {
    viewModel { LeaderboardViewModel(get()) }
    factory<ContactLoader> { ContactLoaderImpl() }
}
