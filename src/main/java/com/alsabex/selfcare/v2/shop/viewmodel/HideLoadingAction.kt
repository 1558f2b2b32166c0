package com.alsabex.selfcare.v2.shop.viewmodel

import com.alsabex.api.model.common.Action

class HideLoadingAction(val viewModel: EntertainerViewModel) : Action {
    override fun run() {
        // 8 is View.GONE.
        viewModel.loading.value = 8
    }
}
