/*
 * Rx action that, when run, clears the shop view model's opt-in flag.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import io.reactivex.functions.Action

class ClearFlagAction(val viewModel: ShopViewModel) : Action {
    override fun run() {
        viewModel.optedIn = false
    }

}
