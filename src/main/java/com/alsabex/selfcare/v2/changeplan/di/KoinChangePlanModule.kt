/*
 * Registers ChangePlanViewModel with Koin and takes its repository from the existing graph.
 */
package com.alsabex.selfcare.v2.changeplan.di

import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val changePlanModule = module {
    viewModel {
        ChangePlanViewModel(
            repository = get()
        )
    }
}
