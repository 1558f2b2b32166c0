/*
 * View model that forwards every MaintenanceRepository call to the given delegate and ignores all
 * actions. Clearing it clears the view model first, then the delegate.
 */
package com.alsabex.selfcare.v2.shop.view

import maintenance.MaintenanceRepository
import app.viewmodel2.ActionViewModel

class ShopApiDelegate(private val delegate: MaintenanceRepository) : ActionViewModel(), MaintenanceRepository by delegate {

    override fun performAction(action: Any?) {
        // No actions are handled here.
    }

    public override fun onCleared() {
        super<ActionViewModel>.onCleared()
        delegate.onCleared()
    }

    abstract class ShopDelegateAction

    abstract class ShopDelegateResult
}
