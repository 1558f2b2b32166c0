/*
 * Shows the merchant of one transaction. getInstance parcels the whole transaction under
 * "x-transaction". onViewCreated reads it back and fills the toolbar image, the merchant name, and
 * two titled detail rows from its merchant.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewBindingUtils
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.widget.SphereDetailItemLayout

/** The merchant of a card transaction: its picture, name, category and address. */
class SphereMerchantDetailFragment : BaseFragment() {

    override fun getTagName() = "SphereMerchantDetailFrag"

    override fun getScreenViewName() = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sphere_merchant_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no transaction under the key, the screen keeps its inflated layout and nothing is
        // bound.
        val merchant = requireArguments().getParcelable<Transaction>("x-transaction")?.merchant ?: return
        ViewBindingUtils.loadImage(view.findViewById<ImageView>(R.id.ivToolbarBg), merchant.image.url, R.drawable.ic_no_transactions)
        view.findViewById<TextView>(R.id.tvMerchant).text = merchant.name
        view.findViewById<SphereDetailItemLayout>(R.id.sdCategory).apply {
            setTitleText(R.string.sphere_merchant_category)
            setDetailText(merchant.category)
        }
        view.findViewById<SphereDetailItemLayout>(R.id.sdLocation).apply {
            setTitleText(R.string.sphere_merchant_location)
            // The location row shows the address's toString() text, so its wording follows that
            // class.
            setDetailText(merchant.address.toString())
        }
    }

    companion object {
        /**
         * The whole Transaction is parcelled, not just its merchant, so this screen relies on
         * Transaction's parcel order to read it back.
         */
        fun getInstance(transaction: Transaction) = SphereMerchantDetailFragment().apply {
            arguments = Bundle().apply { putParcelable("x-transaction", transaction) }
        }
    }
}
