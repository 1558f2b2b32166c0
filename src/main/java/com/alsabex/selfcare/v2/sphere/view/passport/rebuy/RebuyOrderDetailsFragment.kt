/*
 * Shows the confirm step of a rebuy order: it lists the pass's features, loads card details when
 * needed and renders them in the payment method view. It forwards the learn-more and confirm taps
 * to the view model. The view model belongs to the parent fragment, so this screen reads the state
 * earlier steps left there. It reacts to later state changes by sending navigation actions back to
 * that same view model.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import adapters.FeaturesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A [Fragment] for allowing the user to confirm a rebuy order
 */
class RebuyOrderDetailsFragment : MVVMBaseFragment() {

    companion object {}

    /**
     * Scoped to the parent fragment, so every rebuy step shares one instance and its data.
     */
    private val mViewModel: SpherePassportRebuyViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val featuresAdapter = FeaturesAdapter()
    override fun getViewModel(): BaseViewModel<*> = mViewModel
    override fun getTitle(): String = getTagName()
    override fun getTagName() = "RebuyOrderDetailsFrag"

    private lateinit var rvFeatures: RecyclerView
    private lateinit var tvLearnMore: TextView
    private lateinit var btnConfirm: Button
    lateinit var pmvItem: PaymentMethodView

    /**
     * Binds the lateinit views here, so onViewCreated can use them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_sphere_rebuy_order_details, container, false)
        rvFeatures = root.findViewById(R.id.rvFeatures)
        tvLearnMore = root.findViewById(R.id.tvLearnMore)
        btnConfirm = root.findViewById(R.id.btnConfirm)
        pmvItem = root.findViewById(R.id.pmvItem)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pass's features, from the order details that opened this step.
        rvFeatures.layoutManager = LinearLayoutManager(requireContext())
        rvFeatures.adapter = featuresAdapter
        (mViewModel.getData().value as? SpherePassportRebuyViewModel.ViewState.OrderDetails)?.let {
            // A null feature list is shown as an empty list.
            featuresAdapter.productFeatureList = it.productFeatures.productFeatures ?: emptyList()
        }
        // Load the card details when a state is present without a card number
        mViewModel.cardDetails.value?.let { cardDetails ->
            if (cardDetails.maskedCardNo.isEmpty()) mViewModel.checkCardDetails()
        }

        tvLearnMore.setOnClickListener {
            mViewModel.showLearnMore()
        }
        btnConfirm.setOnClickListener {
            mViewModel.confirmOrder()
        }

        // The two flags are checked on their own, so a state with both true sends SELECT_NUMBER
        // and then ORDER_CONFIRMED.
        mViewModel.state.observe(viewLifecycleOwner, Observer { state ->
            if (state?.needsNumber == true) mViewModel.send(SpherePassportRebuyViewModel.Action.SELECT_NUMBER)
            if (state?.isSuccess == true) mViewModel.send(SpherePassportRebuyViewModel.Action.ORDER_CONFIRMED)
        })
        // Every new card details value redraws the payment view. Null values are skipped.
        mViewModel.cardDetails.observe(viewLifecycleOwner, Observer { cardDetails ->
            cardDetails?.let { pmvItem.setState(it) }
        })
    }
}
