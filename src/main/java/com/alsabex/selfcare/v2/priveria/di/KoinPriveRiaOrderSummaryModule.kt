/*
 * Registers PriveRiaOrderSummaryViewModel under priveRiaOrderStatusModule; each instance gets its
 * delegate resolved by type from the Koin graph.
 */
package com.alsabex.selfcare.v2.priveria.di

import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val priveRiaOrderStatusModule = module {
    viewModel {
        PriveRiaOrderSummaryViewModel(
            delegate = get()
        )
    }
}
