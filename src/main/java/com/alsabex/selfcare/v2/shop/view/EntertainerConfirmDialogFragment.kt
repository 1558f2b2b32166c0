/*
 * Shows a purchase confirmation dialog for one entertainer offer. onCreateView inflates the layout
 * and reads the offer and code from the arguments. onActivityCreated then fills the views from
 * that offer, so it relies on onCreateView having run first and returns early without an offer.
 * When variants exist, a horizontal list drives selectedVariant, which in turn drives the price
 * text. The buy button passes the offer, code and current variant to the view model scoped to the
 * parent.
 */
package com.alsabex.selfcare.v2.shop.view

import shop.analytics.ShopTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.BaseDialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EntertainerConfirmDialogFragment : BaseDialogFragment(), VariantListener {
    // Shared with the parent fragment so purchase results reach its observers.
    private val viewModel =
        viewModel<EntertainerViewModel>(ownerProducer = { requireParentFragment() })

    val tracker = inject<ShopTracker>()
    private var result: EntertainerResponse.Result? = null
    private var code: String? = null

    /**
     * Holds the last non-null variant chosen. It stays null when the offer has no variants, so the
     * purchase call then receives null.
     */
    private val selectedVariant: MutableLiveData<EntertainerResponse.VariantsItem> =
        MutableLiveData<EntertainerResponse.VariantsItem>()

    private var hasVariants = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = getDialog() ?: return

        val result = result ?: return
        // A null variants list counts as empty. In that case the price comes from result.price and
        // the list is hidden.
        hasVariants = result.variants?.isNotEmpty() ?: false

        dialog.findViewById<ImageView>(R.id.ivCloseDialog).setOnClickListener { dismiss() }
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val tvDescription = dialog.findViewById<TextView>(R.id.tvDescription)
        val tvPrice = dialog.findViewById<TextView>(R.id.tvPrice)
        val tvFooter = dialog.findViewById<TextView>(R.id.tvFooter)
        val tvBtn = dialog.findViewById<TextView>(R.id.tvBtn)
        val variants = dialog.findViewById<RecyclerView>(R.id.recycler_variants)



        if (hasVariants) {
            variants.setVisibility(View.VISIBLE)
            // The observer is tied to this dialog fragment's lifecycle. Each new selection
            // replaces the price text with that variant's own price.
            selectedVariant.observe(this) { item ->
                tvPrice.setText(item.price)
            }

            val variantAdapter = VariantListAdapter(result.variants, this)
            // Orientation 0 lays the variants out horizontally.
            variants.layoutManager = LinearLayoutManager(getActivity(), 0, false)
            variants.adapter = variantAdapter
            // hasVariants guarantees that index 0 exists. Preselecting it highlights the first
            // variant and fills selectedVariant before any tap, so the price and the purchase both
            // have a value.
            variantAdapter.selectedPosition = DEFAULT_INDEX
            onVariantSelected(variantAdapter.variants?.get(DEFAULT_INDEX))

        } else {
            variants.setVisibility(View.GONE)
            tvPrice.setText(result.price)
        }



        tvTitle.setText(result.name)
        tvDescription.setText(result.longDescription)
        tvFooter.setText(result.footer)
        tvBtn.setText(result.purchaseButtonTitle)

        tvBtn.setOnClickListener {
            // Reads the variant at click time, so the latest selection is sent.
            viewModel.value.buyEntertainer(result, code, selectedVariant.value)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.purchase_offers_dialog, container, false)

        val args = arguments
        if (view != null) {
            // These keys must match the ones EntertainerFragment.onActionClicked writes.
            result = args?.getParcelable("x-result")
            code = args?.getString("x-code")

        }


        return view
    }

    @Override
    override fun onVariantSelected(itemData: EntertainerResponse.VariantsItem?) {
        // Null selections are ignored, which keeps the previous variant and price.
        if (itemData != null) {
            selectedVariant.value = itemData
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
