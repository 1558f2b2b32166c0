/*
 * Handles clicks for several unrelated screens, choosing by an integer kind and casting target and
 * argument to the pair that kind expects. Kind 0 sends a reward tracker's action to the tracker
 * delegate's repository, and kind 1 passes a help article's id to the article adapter's callback.
 * Kind 2 publishes and records a FAQ category, kind 3 reports a dismissed NPS pop-up's type, and
 * any other kind stores a view holder's position as the selected payment-method row. The Suppress
 * annotation turns off Kotlin's visibility errors for this file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.support.model2.SupportSharedState
import app.support.model.FaqCategory
import com.alsabex.quilt.repo.model.components.TileRewardTracker
import com.alsabex.selfcare.v2.faq.view.CategoriesAdapter
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsEndDialog
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import com.stripe.android.view.AddPaymentMethodListAdapter
import logging.AppLogger
import ui.support.SupportHelpListAdapter

/**
 * A target or argument of the wrong type for its kind throws ClassCastException when the view is
 * clicked, not when the listener is constructed.
 */
class RewardTrackerOrHelpClickListener(private val target: Any, private val kind: Int, private val argument: Any): View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val tracker = target as TileRewardTracker
                val rewardTrackerDelegate = argument as RewardTrackerDelegate
                // A tracker without an action does nothing on click.
                tracker.action?.let {
                        rewardTrackerDelegate.delegate.handleAction(it)
                }
            }
            1 -> {
                (target as SupportHelpListAdapter.ArticleAdapter
                ).let {
                    val articleId = (argument as ZDSearchArticle
                    ).id
                    AppLogger.tag("SupportFragment").log("adapter onHelpItemClick")
                    (it.callback
                    ).onArticleClick(articleId)
                }
            }
            2 -> {
                val adapter = target as CategoriesAdapter
                val category = argument as FaqCategory
                val id = category.id
                val token = category.name
                // Order matters here: the id is pushed to sectionIds first, then the name is saved
                // as lastToken, and only then does trackCategoryClick receive both.
                adapter.viewModel.sectionIds.onNext(id)
                SupportSharedState.lastToken = token
                adapter.viewModel.navigator.trackCategoryClick(id, token, true)
            }
            3 -> {
                (target as NpsEndDialog
                ).viewModel.onPopUpDismissed((argument as PopUpSection).type)
            }
            else -> {
                (target as AddPaymentMethodListAdapter).selectedPosition =
                    (argument as RecyclerView.ViewHolder).bindingAdapterPosition
            }
        }
    }
}
