package com.alsabex.selfcare.ui.dialog.discount.model

import android.view.View
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import io.reactivex.functions.Action

// Resets the visibility state of the given view model; mode selects which view model it is.
class ViewModelResetTask(private val viewModel: ViewModel, private val mode: Int) : Action {
    override fun run() {
        // The mode must match the view model's type or the cast throws. Any mode other than 0 or 1
        // means UsageLogsViewModel, hidden with INVISIBLE so it keeps its layout space.
        when (mode) {
            0 -> (viewModel as DiscountAddonViewModel).loadingVisibility.set(View.GONE)
            1 -> (viewModel as EntertainerViewModel).loading.postValue(View.GONE)
            else -> (viewModel as UsageLogsViewModel).visibility.postValue(View.INVISIBLE)
        }
    }
}
