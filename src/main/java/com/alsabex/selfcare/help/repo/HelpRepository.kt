/*
 * Builds the help screen's rows from one help API response, and turns the raw ticket JSON into a
 * sorted list of ticket models. getHelpData chooses the endpoint from FaqChatFlowConfig.enabled
 * and applies SingleNoRetry403Transformer(3). It then expands the response into an ordered set of
 * one-row observables, which are merged and collected into a single list. Each response also
 * writes the zendesk label into CredentialsPreferences. getSupportTickets passes the ticket call
 * to RetriesAndTransactions.withRetries with 3L, subscribing on the io scheduler and observing on
 * the main thread.
 */
package com.alsabex.selfcare.help.repo

import androidx.activity.result.RetriesAndTransactions
import androidx.compose.foundation.text.ParseHelpers
import app.account.parse.ZendeskTicketComparator
import app.concurrency.ApplicationLockHolder
import app.helpcontact.HelpContactUsReq
import app.userprefs.CredentialsPreferences
import common.wrap
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpDynamicFaqsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpPortinStatusItem
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.util.SingleNoRetry403Transformer
import faq.chatflow.FaqChatFlowConfig
import help.api.HelpApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Locale

class HelpRepository(
    val userHelpApi: HelpApi,
    val config: ApplicationLockHolder,
    val preferences: CredentialsPreferences,
) {
    fun getHelpData(): Single<List<HelpSectionItems>> {
        val isChatFlowEnabled =
            FaqChatFlowConfig.enabled
        // With chat flow enabled, the list is requested with a contact_us request; otherwise the
        // default list endpoint is used.
        val helpObservable =
            if (isChatFlowEnabled) {
                userHelpApi.fetchHelpList(
                    HelpContactUsReq(
                        "contact_us"
                    )
                )
            } else {
                userHelpApi.fetchDefaultHelpList()
            }

        return helpObservable
            .compose(
                SingleNoRetry403Transformer(3)
            ).flatMapObservable { response ->
                Observable.mergeDelayError(
                    mutableListOf<Observable<out HelpSectionItems>>()
                        .apply {
                            // The search row is always first, even when every field of the
                            // response is null.
                            add(Observable.just(HelpSearchItem()))

                            response.portInStatus?.let {
                                add(Observable.just(HelpPortinStatusItem(it)))
                            }

                            // The top-FAQs header appears only when a title is present. topFaqs
                            // without a title gives an FAQ block with no header.
                            response.topFaqs?.title?.let {
                                add(
                                    headerItem(it, showDivider = false)
                                )
                            }

                            // The filter removes a null topFaqs before map runs, so the !! cannot
                            // throw. In that case the source completes empty and adds no row.
                            add(
                                Observable
                                    .just(response)
                                    .filter { it.topFaqs != null }
                                    .map { HelpDynamicFaqsItem(it.topFaqs!!) }
                            )
                            response.faqItems?.title?.let {
                                add(
                                    headerItem(it, showDivider = false)
                                )
                            }

                            // Each featured entry becomes its own one-row observable, collected at
                            // once by blockingGet. For example, three featured entries give three
                            // HelpFeaturedItems rows, and a null faqItems or featured list gives
                            // none.
                            val featuredList = Observable
                                .just(response)
                                .filter { it.faqItems?.featured != null }
                                .flatMapIterable { it.faqItems!!.featured }
                                .map { Observable.just(HelpFeaturedItems(it)) }
                                .toList()
                                .blockingGet()
                            addAll(featuredList)
                            // Unlike the two headers above, this one shows a divider.
                            response.faqItems?.otherTitle?.let {
                                add(
                                    headerItem(it, showDivider = true)
                                )
                            }

                            response.faqItems?.contactUs?.let {
                                // The row is added when either title or subtitle is non-empty, and
                                // the missing one becomes an empty string. For example, title null
                                // and subtitle "Call" gives a row with "" and "Call".
                                if (!it.title.isNullOrEmpty() || !it.subtitle.isNullOrEmpty()) add(
                                    Observable.just(HelpContactUsItem(
                                        it.action,
                                        it.title ?: "",
                                        it.subtitle ?: ""
                                    ))
                                )
                            }

                            // The key is written on every response. When the label is absent, an
                            // empty string overwrites any earlier value.
                            if (response.meta?.customerDetails?.zendeskLabel != null) {
                                preferences.putString("zendesk_label", response.meta?.customerDetails?.zendeskLabel, false)
                            } else {
                                preferences.putString("zendesk_label", "", false)
                            }

                            // Settings rows come last, one per entry in otherItems; a null list
                            // adds none.
                            val list = Observable.just(response)
                                .filter { it.otherItems != null }
                                .flatMapIterable { it.otherItems }
                                .map { Observable.just(HelpSettingsItem(it)) }
                                .toList()
                                .blockingGet()
                            addAll(list)
                        }
                )
            }
            .toList()
    }

    /**
     * Wraps a header in a just observable so it can sit beside the other row sources passed to
     * mergeDelayError.
     */
    fun headerItem(
        text: String,
        showDivider: Boolean,
    ) = Observable.just(
        HelpHeaderItem(
            text,
            showDivider
        )
    )

    fun getSupportTickets(): Observable<List<ZendeskTicketModel>> {
        val ticketsApi = userHelpApi.getZendeskTickets()
        return RetriesAndTransactions.withRetries(
            3L,
            ticketsApi.wrap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .map<List<ZendeskTicketModel>> { json ->
                val ticketModels = ArrayList<ZendeskTicketModel>()
                json.optInt("code")

                val ticketArray =
                    json.optJSONArray("result")
                // A missing result array yields an empty list, and no sorting is done.
                ticketArray?.let {
                    for (i in 0 until ticketArray.length()) {
                        val jsonTicket =
                            ticketArray.optJSONObject(i)
                        // Array elements that are not JSON objects are skipped.
                        jsonTicket?.let {
                            // The status is lowercased before matching, so "On-Hold" maps to
                            // ON_HOLD. Unknown or empty statuses fall back to OPEN.
                            val status =
                                when (jsonTicket.optString("status").lowercase(Locale.getDefault())) {
                                    "on-hold" -> ZendeskTicketModel.Status.ON_HOLD
                                    "closed" -> ZendeskTicketModel.Status.CLOSED
                                    "solved" -> ZendeskTicketModel.Status.SOLVED
                                    "pending" -> ZendeskTicketModel.Status.PENDING
                                    "open" -> ZendeskTicketModel.Status.OPEN
                                    else -> ZendeskTicketModel.Status.OPEN
                                }
                            val id = jsonTicket.optString("id")
                            val description =
                                jsonTicket.optString("description")
                            // Both timestamps are parsed with a pattern that expects a literal Z
                            // suffix.
                            val createdAt =
                                ParseHelpers.parseDate(jsonTicket.optString("created_at"), "yyyy-MM-dd'T'HH:mm:ss'Z'")
                            val updatedAt =
                                ParseHelpers.parseDate(jsonTicket.optString("updated_at"), "yyyy-MM-dd'T'HH:mm:ss'Z'")
                            val subject = jsonTicket.optString("subject")
                            ticketModels.add(
                                ZendeskTicketModel(
                                    createdAt,
                                    updatedAt,
                                    subject,
                                    description,
                                    status,
                                    id
                                )
                            )
                        }
                    }
                    // Sorting happens only after every ticket has been parsed, using
                    // ZendeskTicketComparator.
                    Collections.sort(ticketModels, ZendeskTicketComparator())
                }
                ticketModels
            }
            .toObservable()
            .defaultIfEmpty(listOf())
    }

}
