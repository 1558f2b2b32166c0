/*
 * Reloads or refreshes one screen whenever the back stack changes, with requestCode choosing which
 * screen. Code 0 and any code other than 1 re-request their page, and only while their fragment is
 * the top fragment. Code 1 asks a BonusScreenFragment found under tag "j" in MainActivity to
 * refresh its active bonus card. Each branch casts value without checking, so value must be the
 * type its code expects.
 */
package com.alsabex.selfcare.v2.priveria.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.voicemailguide.view.VoicemailGuideFragment
import com.alsabex.selfcare.v2.voicemailguide.viewmodel.VoicemailGuideViewModel

/**
 * [FragmentManager.OnBackStackChangedListener] shared by several screens; [requestCode] picks the screen to refresh.
 */
class BackStackListener(private val requestCode: Int, private val value: Any):
    FragmentManager.OnBackStackChangedListener{

    /**
     * Called after each change to the back stack of the manager this is registered with;
     * PriveRiaOrderSummaryFragment adds it in initViews and removes it in onDestroyView.
     */
    override fun onBackStackChanged() {

        when(requestCode){
            PriveRiaOrderSummaryFragment.REQUEST_CODE -> {
                val fragment = value as PriveRiaOrderSummaryFragment
                fragment.run {
                    // Skips the reload while another fragment sits above this one, so only changes
                    // that leave this screen on top re-request the order status page.
                    if (isCurrentTopFragment()) {
                        fragment.viewModel.executeAction(PriveRiaOrderSummaryViewModel.OrderSummaryEvent.OrderStatusPageRequest, false)
                    }
                }
            }
            // If no fragment has tag "j", or that fragment is not a BonusScreenFragment, the as?
            // cast gives null and no refresh happens.
            1/*MainActivity*/ ->
                (value as MainActivity).supportFragmentManager.findFragmentByTag("j")
                        .let { it as? BonusScreenFragment }?.refreshActiveBonusCard()
            else/*VoicemailGuideFragment*/ -> {
                val fragment = value as VoicemailGuideFragment
                fragment.run {
                    if (isCurrentTopFragment()) {
                        fragment.getViewModel().executeAction(VoicemailGuideViewModel.PageEvent.LoadPage, false)
                    }
                }
            }
        }

    }
}
