package com.alsabex.selfcare.v2.shop.viewmodel

import com.alsabex.api.model.common.Action

/**
 * Each run resets optedIn to false.
 */
class ClearFlagAction(val viewModel: ShopViewModel) : Action {
    override fun run() {
        viewModel.optedIn = false
    }

}
