package com.alsabex.selfcare.v2.sphere.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEkycFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel.AuthenticationNavigationEnum
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The wallet screen (12000, deep link "sphere"). It loads the wallet dashboard and shows it when
 * the user holds a wallet; otherwise it opens the card order (eKYC) flow over itself, whose end
 * (request code 200) opens the dashboard here with the tutorial cards the order returned. A wallet
 * with no PIN yet first asks for one (create, then re-enter), as the unlock view model's
 * navigation says.
 */
class SphereFragment : BaseFragment() {

    private val homeViewModel: SphereHomeViewModel by sharedViewModel()
    private val pinViewModel: SpherePinUnlockViewModel by sharedViewModel()

    override fun getTagName() = "SphereFragment"

    override fun getScreenViewName() = ""

    override fun getToolbarTitle(): String = getString(R.string.sphere_generic_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sphere_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) pinViewModel.navigation.value = AuthenticationNavigationEnum.LOADING
        pinViewModel.navigation.observe(viewLifecycleOwner) {
            when (it) {
                AuthenticationNavigationEnum.PIN_CREATE -> show(SpherePinCreateFragment(), "SpherePinCreateFragment")
                AuthenticationNavigationEnum.PIN_REENTER -> show(SpherePinCreateReenterFragment(), "SpherePinCreateReenterFragment")
                // The PIN just set comes back in the dashboard's preference, which stores it.
                AuthenticationNavigationEnum.DASHBOARD -> showDashboard(arguments).also { homeViewModel.requestRefresh(false) }
                else -> Unit
            }
        }
        homeViewModel.dashboard.observe(viewLifecycleOwner) { dashboard ->
            if (dashboard != null && childFragmentManager.findFragmentById(R.id.container) == null &&
                parentFragmentManager.findFragmentByTag("SphereEkycFragment") == null) {
                if (!holdsWallet(dashboard)) showCardOrder(dashboard)
                else if (dashboard.preference?.securityCode == null) pinViewModel.navigation.value = AuthenticationNavigationEnum.PIN_CREATE
                else showDashboard(arguments)
            }
        }
        if (savedInstanceState == null) homeViewModel.requestRefresh(false)
    }

    /** A wallet is held once the dashboard lists a card or the "sphere" product. */
    private fun holdsWallet(dashboard: Dashboard) =
        !dashboard.cards.isNullOrEmpty() || dashboard.shopProducts?.get("sphere") == true

    // The dashboard reads its params (tutorial cards) from its arguments: a link without params gives it an empty bundle.
    private fun showDashboard(params: Bundle?) = show(SphereDashboardFragment().apply { arguments = params ?: Bundle() }, "SphereDashboardFragment")

    /** The order checks out the dashboard's wallet card and travel pass products, by their ids. */
    private fun showCardOrder(dashboard: Dashboard) {
        val flow = SphereEkycFragment().apply {
            arguments = Bundle(this@SphereFragment.arguments ?: Bundle()).apply {
                dashboard.products?.get("sphere")?.id?.let { putString("sphere_product_id", it) }
                dashboard.products?.get("passport")?.id?.let { putString("passport_product_id", it) }
            }
            setTargetFragment(this@SphereFragment, ORDER_FLOW_REQUEST)
        }
        // Back leaves the flow with no order (it keeps no steps to go back to): left once the form
        // was sent, the order starts again at its form; left before, the wallet is left with it.
        flow.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            val steps = if (event == Lifecycle.Event.ON_STOP && flow.isRemoving) flow.childFragmentManager else null
            if (steps != null && steps.findFragmentByTag("SphereCardConfirmationFragment") == null) {
                val sent = steps.findFragmentByTag("SphereOrderConfirmationFragment") != null || steps.findFragmentByTag("SphereOrderLoadingFragment") != null
                view?.post { if (!isRemoving) if (sent) showCardOrder(dashboard) else parentFragmentManager.popBackStack() }
            }
        })
        // The flow is a screen of its own over this one: at its end it reports to this fragment
        // and pops itself off the main screen's back stack.
        val host = activity as? LegacyDashboardActivity
        if (host != null) host.pushFragment(flow, "SphereEkycFragment", 2, true) else show(flow, "SphereEkycFragment")
    }

    private fun show(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ORDER_FLOW_REQUEST && resultCode == Activity.RESULT_OK) {
            // The finished order's tutorial cards go to the dashboard, which shows them once.
            showDashboard(Bundle().apply { data?.extras?.let { putAll(it) } })
            homeViewModel.requestRefresh(false)
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK && data?.hasExtra("forex") == true) {
            // The home country picked on its screen (saved without waiting): the dashboard's footer shows its currency.
            val forex = data.getSerializableExtra("forex") as Forex?
            (childFragmentManager.findFragmentById(R.id.container) as? SphereDashboardFragment)?.binding?.footerText?.text = forex?.currency?.code
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val ORDER_FLOW_REQUEST = 200
    }
}
