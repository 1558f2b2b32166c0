/*
 * Routes one click to one of six handlers, chosen by the clickType fixed at construction. Each
 * handler casts owner and data to the pair of types that branch expects, then passes the click on
 * to a delegate, a view model or instrumentation. The listener keeps no state of its own. Whoever
 * builds it must pair each clickType with matching objects, because every cast throws
 * ClassCastException on a mismatch. Any clickType other than 0 to 4 falls through to the FAQ
 * section branch.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.Bundle
import android.view.View
import app.cards.GaugeComponent
import app.instrumentation.model.InstrumentationIdentifier
import app.instrumentation.model.InstrumentationLogger
import app.support.model2.ArticlePageData
import app.support.model2.SectionListData
import app.support.model2.SupportSharedState
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.help.ChatHelpViewModel
import com.alsabex.selfcare.model.bills.BillsCurrentFooterItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.faq.view.FaqSectionAdapter
import com.alsabex.selfcare.zendesk.model.ZDArticle
import logging.AppLogger

class ActionClickListener4(
    private val owner: Any?,
    private val clickType: Int,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                val adapter = owner as TileButtonSecondaryComponentAdapter
                // Casting to the nullable Action? lets null data through to handleAction. The
                // later branches cast to non-null types and fail when data is null.
                val data = data as Action?
                adapter.delegate.handleAction(data)
            }
            1 -> {
                val adapter = owner as UserBaseCardUsageComponentAdapter
                val data = data as GaugeComponent.Data.DetailsButton
                adapter.delegate.handleAction(data.action)
            }
            2 -> {
                val adapter = owner as BillsTimelineAdapter
                val data = data as BillsCurrentFooterItem
                val viewModel = adapter.viewModel
                // Publishing the footer data to paymentResult is the whole effect of this branch;
                // observers of that value carry out the reaction.
                viewModel.paymentResult.value = data.footerData
            }
            3 -> {
                val adapter = owner as ChatHelpViewModel
                val data = data as ZDArticle
                AppLogger.tag("ChatHelpViewModel").log("showZendeskScreen ${data.id}")
                val id = data.id
                // The article's numeric id, turned into a string, becomes the instrumentation
                // identifier, so the click event is recorded against this specific article.
                val identifier = InstrumentationIdentifier(id.toString(), "zendeskArticle", null)
                val templateParams = arrayListOf("5763069c-09ed-418b-8b2d-e0b38cb772d0")
                InstrumentationLogger.sendEvent("da8a28c6-db57-446f-b3b6-3cd7c6aa6aa9", ViewIdentifierType.uuid, null, UserAction.click, templateParams , identifier)

                val bundle = Bundle()
                bundle.putLong("item_id", id)
                // The bundle is stored on the view model before navigationEvent changes, so
                // item_id is already in resumeBundle when observers of the event react.
                adapter.resumeBundle = bundle
                adapter.navigationEvent.value = 2054
            }
            4 -> {
                val adapter = owner as ProductPopupBottomSheetDialog
                val data = data as DiscountAddon.PurchaseConsent
                adapter.actionHandler.handleAction(data.action, null)
            }
            else -> {
                val adapter = owner as SectionListData
                val data = data as FaqSectionAdapter
                val article = adapter.ZDArticle
                // A section without an article does nothing at all: there is no navigation, no
                // shared-state update and no tracking call.
                if (article != null) {
                    val viewModel = data.viewModel
                    val text = adapter.text
                    val id = adapter.id
                    val articleData = ArticlePageData(id, text, article)
                    viewModel.contactItems.onNext(articleData)
                    // The clicked section's text is stored in lastRef and its id in lastTimestamp,
                    // then both are passed to trackSectionClick with true.
                    SupportSharedState.lastRef = text
                    SupportSharedState.lastTimestamp = id
                    viewModel.navigator.trackSectionClick(id, text, true)
                }
            }
        }
    }
}
