package com.alsabex.selfcare.v2.shop.quiltshop.view.wfh

import androidx.lifecycle.Transformations
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopFragment
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.WfhViewModel
import models.Offer
import models.OfferGroup
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Shop's work-from-home tab (quilt page shop-wfh-special): its products in one list, bought as passes are. */
class WfhFragment : TelcoShopFragment() {

    private val wfhViewModel by viewModel<WfhViewModel>()
    override val page get() = wfhViewModel
    override val offers by lazy {
        Transformations.map(wfhViewModel.shopData) { items -> listOf(OfferGroup(null, null, items.map { Offer(it.data, it.action, null) }, null)) }
    }
}
