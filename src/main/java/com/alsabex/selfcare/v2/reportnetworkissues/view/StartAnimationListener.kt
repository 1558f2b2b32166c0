/*
 * When the start animation ends, it sets the plan state to Loading synchronously through value,
 * which must run on the main thread.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class StartAnimationListener(val fragment: NetworkDiagnosisFragment) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        
        fragment.viewModel.planState.value = ReportNetworkIssuesViewModel.PlanState.Loading
        
    }
}
