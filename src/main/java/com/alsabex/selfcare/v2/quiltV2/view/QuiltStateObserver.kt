/*
 * Turns each repository result sent to this observer into updates on the quilt fragment. An Ok
 * result publishes the survey id, shows or hides the bottom views, binds page widgets, expands
 * cards in the sections that match the scroll target, hands the widget list to the adapter, then
 * scrolls, posts the position argument and tracks the page load. A Maintenance result is mapped
 * into dialog data. The fragment's dialog2 field holds the single error dialog, so a later
 * Maintenance result can check whether it is showing or dismiss it.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import adapter.DelegateAdapter
import app.cards.ExpandableImageCard
import app.events.SharedEvents
import app.sections.BaseSection
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorData
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltStatusViewModel
import maintenance.MaintenanceRepository

/**
 * Renders a Result. Ok fills the page, Maintenance shows or dismisses the overlay error dialog,
 * and anything else does nothing.
 */
internal class QuiltStateObserver(
    private val fragment: QuiltV2Fragment,
    private val adapter: DelegateAdapter
) : Observer<Any> {

    override fun onChanged(value: Any?) {
        // The cast throws ClassCastException for any non-null value that is not a Result. A null
        // value falls through to the else branch and is ignored.
        val result = value as MaintenanceRepository.Result?

        when (result) {
            is MaintenanceRepository.Result.Ok -> {
                val response = result.response

                // The id is emitted on the shared string event stream only when the response has
                // both metadata and a survey.
                response.metadata?.let {
                    it.survey?.let {
                        SharedEvents.stringEvents.onNext(it.id)
                    }
                }

                //<editor-fold defaultstate="collapsed" desc="View Managers">
                fragment.bottomStickyView.visibility = when (response.pageWidgets.isEmpty()) {
                    // Both views are hidden when pageWidgets is empty; a list with one or more
                    // widgets makes them VISIBLE.
                    true -> View.GONE
                    false -> View.VISIBLE
                }
                fragment.treasureView.visibility = when (response.pageWidgets.isEmpty()) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }

                // Page widgets bind against the fragment's root view, and requireView throws if
                // that view does not exist yet.
                response.pageWidgets.forEach {
                    it.bind(
                        fragment.requireView(),
                        fragment.actionHandler,
                        null
                    )
                }
                //</editor-fold>

                //<editor-fold defaultstate="collapsed" desc="Adapter">
                //Expand the cards of the sections tagged with the scroll target.
                val sectionsToBind = ArrayList<BaseSection>()

                val widgets = response.widgetList
                // A section with no tag matches only if scrollTarget is itself null.
                widgets.filter { it.tag?.name == fragment.scrollTarget }
                    .forEach { sectionsToBind.add(it) }

                // Expansion happens on the section objects before setData, so the adapter receives
                // the cards already expanded. Only ExpandableImageCard header components with
                // non-null data are touched.
                sectionsToBind.forEach { section ->
                    section.header?.components?.let { components ->
                        components
                            .filterIsInstance<ExpandableImageCard>()
                            .forEach { it.data?.expand() }
                    }
                }
                // The adapter gets the full widget list, not only the matching sections.
                adapter.setData(widgets)

                //</editor-fold>

                fragment.scrollToWidget(fragment.scrollTarget)

                // Only a null arguments bundle skips this step. getInt returns 0 for a missing
                // key, so a bundle without arg_pos still posts 0. The cast throws if the shared
                // view model is another type.
                fragment.arguments?.getInt("arg_pos")?.let {
                    (fragment.sharedViewModel as QuiltStatusViewModel).count.postValue(it)
                }

                ClevertapUtils.trackPageLoaded(response)
            }

            is MaintenanceRepository.Result.Maintenance -> {
                // A null errorData gives an empty title and subtitle with type NONE, so the branch
                // below never shows a dialog for it.
                val cardAction = result.errorData
                val errorCode = result.code
                val dialogData =
                    if (null == cardAction) DashboardErrorData(
                        "",
                        "",
                        CardAction(type = CardAction.Type.NONE)
                    ) else {
                        // Unknown or missing type strings fall back to NONE; for example,
                        // "webview" maps to WEB_VIEW.
                        val type = when (cardAction.action?.type) {
                            "deeplink" -> CardAction.Type.DEEP_LINK
                            "webview" -> CardAction.Type.WEB_VIEW
                            "overlay_screen" -> CardAction.Type.OVERLAY
                            "popup" -> CardAction.Type.POPUP
                            "share_on_ig" -> CardAction.Type.SHARE_ON_IG
                            else -> CardAction.Type.NONE
                        }

                        // Overlay data is built only for OVERLAY with an overlay screen present. A
                        // missing image or deeplink becomes an empty string, and dismissible is
                        // true only for the exact string "true".
                        val overlay =
                            if (type != CardAction.Type.OVERLAY || cardAction.action?.actionData?.overlayScreen == null) null else {
                                CardAction.OverlayData(
                                    imageUrl = cardAction.action?.actionData?.overlayScreen?.imageUrl
                                        ?: "",
                                    deepLink = cardAction.action?.actionData?.overlayScreen?.action?.data?.deeplink?.url
                                        ?: "",
                                    dismissible = cardAction.action?.actionData?.overlayScreen?.dismissible == "true"
                                )
                            }

                        DashboardErrorData(
                            title = cardAction.title ?: "",
                            subtitle = cardAction.subtitle ?: "",
                            cardAction = if (overlay == null) CardAction(type = type) else CardAction(
                                type = type,
                                overlayData = overlay
                            )
                        )
                    }

                // A dialog that was never created, or whose inner dialog is null, counts as not
                // showing.
                val isDialogShowing = fragment.dialog2?.dialog?.isShowing ?: false
                // Only OVERLAY shows the dialog. Any other type dismisses a dialog that is already
                // showing, which clears one left by an earlier Maintenance result.
                if (dialogData.cardAction.type == CardAction.Type.OVERLAY) {
                    // A dialog already on screen is kept, so repeated overlay results do not stack
                    // dialogs, and the showing dialog keeps its old data.
                    if (!isDialogShowing) {
                        val extras = Bundle().apply {
                            putParcelable("dialog_data_key", dialogData)
                            // The code key is written only when the result carries a non-null
                            // code.
                            errorCode?.let { putInt("code", it) }
                        }
                        fragment.dialog2 = DashboardErrorDialog().apply {
                            arguments = extras
                        }
                        // The new dialog is stored in dialog2 even when the activity is not alive,
                        // but it is added through the activity's fragment manager only when it is.
                        if (fragment.isActivityAlive()) {
                            fragment.dialog2?.let {
                                fragment.activity?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.add(it, "DashboardErrorDialog")
                                    ?.commit()
                            }
                        }
                    }
                } else if (isDialogShowing) {
                    fragment.dialog2?.dismiss()
                }
            }

            else -> Unit
        }
    }
}
