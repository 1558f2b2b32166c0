/*
 * A single View.OnClickListener that picks one of six click handlers from an integer code. It
 * casts target and data to the types that code expects, so a caller that pairs them wrongly gets a
 * ClassCastException on click, not at construction. Every code other than 0 through 4 falls
 * through to the NPS end-dialog case.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.cards.DualButtonCard
import com.alsabex.selfcare.faq.article.ArticleAdapter
import com.alsabex.selfcare.model.bills.BillsUpComingBillItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.fragment.CreditCardUpdateFragment
import com.alsabex.selfcare.ui.fragment.ErrorRetryListener
import com.alsabex.selfcare.ui.fragment.registration.CountryItemAdapter
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsEndDialog
import com.alsabex.selfcare.zendesk.model.ZDArticle

/**
 * Callers pair the code with matching objects; for example, TileNotificationComponentAdapter
 * passes 0 with itself and its DualButtonData.
 */
class ClickDispatchListener(val target: Any, val type: Int, val data: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as TileNotificationComponentAdapter
                val item = data as DualButtonCard.DualButtonData
                adapter.delegate.handleAction(item.secondaryButton.action)
            }
            1 -> {
                val adapter = target as ArticleAdapter
                val article = data as ZDArticle
                adapter.onArticleClick(article)
            }
            2 -> {
                val adapter = target as BillsTimelineAdapter
                val item = data as BillsUpComingBillItem
                // A null tracker skips the call, and a missing disclaimer passes a null action.
                adapter.tracker?.handleAction(item.upComingBill.disclaimer?.action, null)
            }
            3 -> {
                val binding = target as CreditCardUpdateFragment.ErrorLayoutViews
                // The cast is nullable; with a null callback, the click does nothing and the error
                // layout stays visible.
                val onRetry = data as CreditCardUpdateFragment.ErrorRetryCallback?
                if (onRetry != null) {
                    // Hides the error layout, then retries the card update through the callback's
                    // fragment; the callback must also be an ErrorRetryListener, or the cast
                    // throws.
                    binding.rootView.visibility = View.GONE
                    (onRetry as ErrorRetryListener).fragment.submitCardUpdate()
                }
            }
            4 -> {
                val adapter = target as CountryItemAdapter
                val holder = data as CountryItemAdapter.CountryViewHolder
                // Throws NullPointerException if the holder has no bound country; the holder's
                // current adapter position is passed unchanged.
                adapter.selectItem.invoke(
                    holder.boundCountry!!,
                    holder.adapterPosition
                )
            }
            else -> {
                val dialog = target as NpsEndDialog
                val section = data as PopUpSection
                val viewModel = dialog.viewModel
                viewModel.showPopUp(section.type)
            }
        }
    }
}
