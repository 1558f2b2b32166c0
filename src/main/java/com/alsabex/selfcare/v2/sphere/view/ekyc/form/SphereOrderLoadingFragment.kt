/*
 * Shows a loader while an order is submitted. The view model is scoped to the parent fragment, so
 * state is shared with the parent and its other children. When the content view is created, the
 * order id from the arguments goes into the view model, state changes go to ActionObserver, the
 * try-again button is wired, and a refresh is requested. onOrderState then hands the outcome to
 * the parent or reveals the retry button.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.cards.ActionObserver
import com.alsabex.selfcare.ui.activity.SplashButtonClickDispatcher
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.map.MapFragmentFactory

class SphereOrderLoadingFragment: BaseLoadingFragment() {

    companion object

    /**
     * requireParentFragment throws if this fragment has no parent. The parent and its other
     * children get the same instance.
     */
    val loadingViewModel: SphereCardOrderViewModelV2 by viewModel(ownerProducer = { requireParentFragment() })
    var listener: MapFragmentFactory? = null
    override fun getTagName(): String {
        return "SphereOrderLoadingFragment"
    }

    override fun getTitleRes(): Int {
        return R.string.sphere_redelivery_loader_title
    }

    override fun getSubtitleRes(): Int {
        return R.string.sphere_redelivery_loader_label
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MapFragmentFactory
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // The id becomes null when there are no arguments or no "order_id" key. It is set before
        // requestRefresh so the request sees it.
        loadingViewModel.orderId = arguments?.getString("order_id")
        loadingViewModel.stateLive.observe(viewLifecycleOwner, ActionObserver(4, this))

        binding.root.findViewById<View>(R.id.btnTryAgain).setOnClickListener(
            SplashButtonClickDispatcher(9, this)
        )
        // The request starts only after the observer is registered in the line above.
        loadingViewModel.requestRefresh(false)
    }

    /**
     * A submitted order hands this step's arguments (the fee "amount") to the parent, which shows
     * the success step; a failed one shows the try-again button.
     */
    fun onOrderState(state: Any?) {
        // The request code is the hash of this class's companion object, so the parent must
        // compare against that same value. States other than these two are ignored, and a missing
        // parent means nothing happens on success.
        when (state) {
            is SphereCardOrderViewModelV2.UiState.Submitted -> parentFragment?.onActivityResult(
                SphereOrderLoadingFragment.hashCode(), Activity.RESULT_OK, Intent().putExtras(arguments ?: Bundle()))
            is SphereCardOrderViewModelV2.UiState.Failure ->
                binding.root.findViewById<View>(R.id.btnTryAgain).visibility = View.VISIBLE
        }
    }

}
