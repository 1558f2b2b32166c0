/*
 * Hosts the top-up flow. It reads the card type from its arguments for tracking and asks the view
 * model to refresh. Then it swaps a child fragment into flContainer for each state the view model
 * emits. Every state sets an arc title and whether confetti shows. The failed and success states
 * reuse the same status fragment. On success, the target fragment gets RESULT_OK before the screen
 * changes.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sphere.analytics.CardTopupTracker
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class SphereTopupFragment : SphereArcedMVVMFragment(), NavParent {

    val viewModel: SphereTopupViewModel by viewModel()
    override fun getViewModel(): BaseViewModel<*> = viewModel
    override fun getTagName() = "SphereTopupFragment"
    override fun getTitle() = ""

    override val cardController: CardTopupTracker by inject()
    /**
     * Stays null when the "x-cardtype" argument is missing.
     */
    override var cardType: CardType? = null

    @LayoutRes
    override fun getContentLayoutId() = 0

    override fun goBack() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onContentViewCreated(v: View, savedInstanceState: Bundle?) {

        applyArcColor(ArcColor.BLUE)

        // Any string other than the physical type's value becomes VIRTUAL, so an unknown value is
        // tracked as a virtual card. A missing argument leaves cardType null and skips
        // trackTopupView.
        cardType = arguments?.getString("x-cardtype")?.let {
            if (it == Card.Type.PHYSICAL.value) {
                CardType.PHYSICAL
            } else {
                CardType.VIRTUAL
            }
        }?.also { cardController.trackTopupView(it) }

        // Both calls run every time the content view is created, not only on the first creation.
        viewModel.isFirstLoad.setValue(false)
        viewModel.requestRefresh(false)

        // The observer is tied to the view's lifecycle, so child transactions are only committed
        // while the view exists. A recreated view receives the latest state again and rebuilds the
        // matching child.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SphereTopupViewModel.State.InputState -> {
                    setArcTitleFromResource(R.string.sphere_topup_enter_title)
                    setConfettiVisible(false)
                    // replace() removes whatever child is in flContainer, so only one step shows
                    // at a time.
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.flContainer,
                            SphereTopupStartFragment(),
                            "SphTopupStartFrag"
                        )
                        .commit()
                }
                is SphereTopupViewModel.State.LoadingState -> {
                    setArcTitleFromResource(R.string.sphere_topup_loading_title)
                    setConfettiVisible(false)
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.flContainer,
                            TopupLoadingFragment(),
                            "SphTopupLoading"
                        )
                        .commit()
                }
                is SphereTopupViewModel.State.FailedState -> {
                    setArcTitleFromResource(R.string.sphere_topup_fail_title)
                    setConfettiVisible(false)
                    // Failed and success use the same fragment and tag; only the title and the
                    // confetti tell them apart here.
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.flContainer,
                            SphereTopupStatusFragment(),
                            "SphTopupStatus"
                        )
                        .commit()
                }
                is SphereTopupViewModel.State.SuccessState -> {
                    // Reports to the fragment set as target, if there is one. This runs on every
                    // SuccessState delivery, including a redelivery after the view is recreated.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                    setArcTitleFromResource(R.string.sphere_topup_success_title)
                    setConfettiVisible(true)
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.flContainer,
                            SphereTopupStatusFragment(),
                            "SphTopupStatus"
                        )
                        .commit()
                }
            }
        }
    }
}
