/*
 * Registers PriveRiaViewModel with Koin, resolving its delegate by type from the Koin graph.
 */
package com.alsabex.selfcare.v2.priveria.di

import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val priveRiaModule = module {
    viewModel {
        PriveRiaViewModel(
            delegate = get()
        )
    }

}
