/*
 * Registers the 5G view model with Koin, filling its single constructor argument from the graph.
 */
package com.alsabex.selfcare.v2._5g.di

import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val _5gModule = module {
    viewModel { FiveGViewModel(get()) }
}
