/*
 * Shows the order confirmation step. A product list uses ProductAdapter with spacing, and the buy
 * button label includes the passport price from the dashboard. Clicks on the empty text and the
 * buy button go to FaqClickListener and FragmentClickListener with this fragment. Product features
 * from the activity-wide home view model are observed by StripeChangeObserver. The method view
 * shows the session's country code and key, and an order detail view is tracked each time the view
 * is created.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PaymentMethodsBinding
import app.userprefs.SessionAccessor
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.stripe.StripeChangeObserver
import com.alsabex.selfcare.ui.bills.FragmentClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SpacingDecoration
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import products.ProductAdapter
import sphere.analytics.AnalyticsTracker
import ui.map.MapFragmentFactory

class SphereOrderConfirmationFragment : BaseFragment() {

    companion object

    /**
     * sharedViewModel scopes this to the host activity, so the dashboard here is the one other
     * screens of that activity have loaded.
     */
    val homeViewModel: SphereHomeViewModel by sharedViewModel()
    private val userProfile: SessionAccessor by inject()
    lateinit var binding: PaymentMethodsBinding
    /**
     * inject returns a Lazy, so the tracker is looked up on the first value access in
     * onViewCreated.
     */
    val analyticsTracker = inject<AnalyticsTracker>()
    val productAdapter = ProductAdapter()
    var listener: MapFragmentFactory? = null

    override fun getTagName(): String {
        return "SphereOrderConfirmationFragment"
    }

    override fun getTitle(): String {
        return "SphereOrderConfirmationFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement MapFragmentFactory.
        listener = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lateinit binding is set only here, so reading it before onCreateView throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_order_confirmation, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.methodList.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = productAdapter
            it.addItemDecoration(SpacingDecoration(8f, 4f, 8f, 4f))
        }
        binding.emptyText.setOnClickListener(
            FaqClickListener(
                10,
                this
            )
        )
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed. A
        // recreated view registers a fresh observer.
        homeViewModel.productFeatures.observe(viewLifecycleOwner, StripeChangeObserver(3, this))
        // The price is read once and not refreshed by later dashboard changes. If the dashboard,
        // its products or the "passport" entry is absent, null is passed as the format argument.
        binding.addButton.text = getString(R.string.email_kyc_confirmation_buy_now, homeViewModel.dashboard.value?.products?.get("passport")?.price?.format(false))
        binding.addButton.setOnClickListener(
            FragmentClickListener(
                5,
                this
            )
        )
        binding.methodView.setIcon(userProfile.getCountryCode())
        binding.methodView.setNumber(userProfile.sessionKey)
        analyticsTracker.value.trackOrderDetailView()

        super.onViewCreated(view, savedInstanceState)
    }
}
