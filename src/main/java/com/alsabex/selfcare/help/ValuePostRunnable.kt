/*
 * An Rx Action that hides a progress indicator by setting it to GONE. Type 0 posts it to
 * ChatHelpViewModel, and any other type sets it on PromoCodeViewModel.
 */
package com.alsabex.selfcare.help

import android.view.View
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import io.reactivex.functions.Action

class ValuePostRunnable(private val owner: ViewModel,
                        private val type: Int): Action {
    override fun run() {
        when (type) {
            0 -> (owner as ChatHelpViewModel).progressVisibility.postValue(View.GONE)
            else -> (owner as PromoCodeViewModel).progressVisibility.set(View.GONE)
        }
    }
}
