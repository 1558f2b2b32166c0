/*
 * Rx action that, when run, sets the entertainer view model's loading value to 8.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import io.reactivex.functions.Action

class HideLoadingAction(val viewModel: EntertainerViewModel) : Action {
    override fun run() {
        viewModel.loading.value = 8
    }
}
