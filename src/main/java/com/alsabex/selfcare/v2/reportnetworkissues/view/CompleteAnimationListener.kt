/*
 * When the animation this listener is attached to ends, it switches the data balance state to
 * Loading.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class CompleteAnimationListener(val fragment: NetworkDiagnosisFragment) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        
        // Assigns value instead of calling postValue, so the change is synchronous; LiveData
        // requires this setter to run on the main thread.
        fragment.viewModel.dataBalanceState.value = ReportNetworkIssuesViewModel.DataBalanceState.Loading
        
    }
}
