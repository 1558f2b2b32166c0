/*
 * Shows the active-bonus screen for a BonusScreenDataModel read from the fragment arguments.
 * onCreateView inflates the shared base layout into a BaseLayout holder, disables its base view
 * and collapses its list. It then lets an ActiveBonusesPager add its cards to that list before an
 * empty-bodied ActiveBonusesAdapter is set on it. The pager keeps a single BonusCardView under one
 * key, so repeated loads reuse it.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.ui.bonus.PromoCodeCard
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import adapter.BaseInfoAdapter
import app.bonus.BonusCardView
import base.BaseLayout
import base.BaseRateCard

class ActiveBonusesFragment : BaseFragment() {
    lateinit var mItemHolder: BaseLayout

    inner class ActiveBonusesPager(val context: Context, val model: BonusScreenDataModel) : BaseRateCard(context) {
        val LOADER_PROMO_CODE = 100

        override fun loadBonuses() {
            // The card is created once under key 100; any later call shows the stored item instead
            // of adding another.
            if (!this.items.containsKey(LOADER_PROMO_CODE)) {
                addItem(LOADER_PROMO_CODE, BonusCardView(this.context, this.model), true)
            } else {
                showItem(LOADER_PROMO_CODE)
            }
        }
    }

    inner class ActiveBonusesAdapter(context: Context) : BaseInfoAdapter(context)

    override fun getTagName(): String {
        return "ActiveBonusesFrag"
    }

    override fun getScreenName(): String {
        return "Active Bonuses"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.active_bonus_title)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = getArguments()
        val argument = if (arguments != null) arguments.getSerializable(
            "BONUS_SCREEN_DATA_MODEL") else null
        // The cast requires the arguments to carry the model under that key; missing arguments
        // leave null and the cast throws.
        val model = argument as BonusScreenDataModel
        this.mItemHolder = BaseLayout(layoutInflater.inflate(R.layout.fragment_base_layout, viewGroup, false), GlideHelper.withFragment(this))
        this.mItemHolder.inflate(layoutInflater)
        this.mItemHolder.base.setEnabled(false)
        this.mItemHolder.listView?.collapsed = true
        // Cards and adapter are attached only while a context is available; otherwise the root is
        // returned with an empty list.
        getContext()?.let {
            ActiveBonusesPager(it, model).addCards(this.mItemHolder.listView)
            val activeBonusesAdapter = ActiveBonusesAdapter(it)
            this.mItemHolder.listView.setAdapter(activeBonusesAdapter)
        }
        return this.mItemHolder.root
    }
}
