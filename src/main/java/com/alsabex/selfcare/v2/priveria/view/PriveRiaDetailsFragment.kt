package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel

/**
 * Screen 65001 (deep link "family-plan-details", with the member's MEMBERS_SIN): one family
 * member's plan details page. It is asked for again whenever the screen becomes visible.
 */
class PriveRiaDetailsFragment : PriveRiaHomeFragment() {

    val childSIN: String get() = arguments?.getString("MEMBERS_SIN").orEmpty()

    override fun getTagName(): String = "PriveRiaDetailsFragment"

    override fun loadPage() = viewModel.executeAction(PriveRiaViewModel.PriveRiaEvent.PlanDetailsRequest(childSIN), true)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        userVisibleLiveData.observe(viewLifecycleOwner, BackStackOrObserverHandler(0, this))
    }
}
