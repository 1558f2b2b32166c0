/*
 * Registers a new ForwardingLogger on each request and a PGViewModel with Koin, both built on the
 * PollsApi that the graph supplies.
 */
package com.alsabex.selfcare.v2.ecosystem.di

import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import app.logging3.ForwardingLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.polls.api.PollsApi

val ecosystemModule = module {
    factory {
        ForwardingLogger(get<PollsApi>())
    }
    viewModel {
        PGViewModel(get<PollsApi>())
    }
}
