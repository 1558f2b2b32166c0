package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import models.Offer
import models.OfferGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import shop.analytics.ShopTracker

/**
 * The Shop's roaming tab (quilt page shop-roam): the passes on sale under their group titles. A
 * pass opens QPurchaseDialog with its variants; the purchase's popup (or its error) shows here.
 * The work-from-home tab (WfhFragment) lists its own page the same way ([page], [offers]).
 */
open class TelcoShopFragment : BaseFragment() {

    private val viewModel by viewModel<TelcoShopViewModel>()
    /** The view model that loads the tab's page when it sees ON_CREATE. */
    protected open val page: LifecycleObserver get() = viewModel
    protected open val offers: LiveData<List<OfferGroup>> get() = viewModel.offers
    private val tracker by inject<ShopTracker>()
    private val signals = CompositeDisposable()
    private var purchaseDialog: QPurchaseDialog? = null

    override fun getTagName() = "TelcoShopFragment"

    override fun getTitle() = "TelcoShopFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page's view model loads it when it sees this screen's ON_CREATE.
        lifecycle.addObserver(page)
        signals += viewModel.popupSignal.subscribe { popup ->
            purchaseDialog?.dismiss()
            DialogHelper.showConfirmDialog(requireActivity(), popup.title, popup.message, popup.buttonTitle) {
                (activity as? MainActivity)?.openLink(popup.link, null)
            }
        }
        // A refused or failed purchase closes the sheet and tells so.
        signals += viewModel.purchaseRejectedSignal.cast(Any::class.java).mergeWith(viewModel.purchaseErrorSignal).subscribe {
            purchaseDialog?.dismiss()
            DialogHelper.showErrorDialog(requireActivity(), getString(R.string.dialog_error_message_unknown))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        offers.observe(viewLifecycleOwner) { groups ->
            (view as RecyclerView).adapter = OffersAdapter(groups.flatMap { listOf<Any>(it) + it.items })
        }
    }

    override fun onDestroy() {
        signals.dispose()
        super.onDestroy()
    }

    /** A pass with variants opens the purchase sheet; any other offer hands its action to the main screen. */
    private fun onOfferClicked(offer: Offer) {
        val host = activity as? MainActivity ?: return
        val variants = offer.action?.data?.variantProducts
        if (variants.isNullOrEmpty()) {
            host.handleAction(offer.action, null)
        } else {
            purchaseDialog = QPurchaseDialog(host, viewModel, ArrayList(variants), tracker).apply { show() }
        }
    }

    /** Group titles and their offers (title, then price or subtitle), in page order. */
    private inner class OffersAdapter(private val rows: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = if (rows[position] is OfferGroup) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (viewType == 0) android.R.layout.simple_list_item_1 else android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val title = holder.itemView.findViewById<TextView>(android.R.id.text1)
            when (val row = rows[position]) {
                is OfferGroup -> title.text = row.header
                is Offer -> {
                    title.text = row.data?.title
                    holder.itemView.findViewById<TextView>(android.R.id.text2).text = row.data?.subtitle
                    holder.itemView.setOnClickListener { onOfferClicked(row) }
                }
            }
        }
    }
}
