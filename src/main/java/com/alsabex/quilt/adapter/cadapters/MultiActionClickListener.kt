/*
 * Dispatches a click by kind to one of six branches: forwarding an action to a handler, storing a
 * selected bill action in a view model, starting an add-on subscription from a dialog, or loading
 * a video into a player. target is nullable, so two of the branches can run with no handler. Each
 * branch casts target and payload to a fixed pair of types and throws ClassCastException on a
 * mismatch. A file-level reflection helper lets the video branch reach the player view's private
 * state.
 */
package com.alsabex.quilt.adapter.cadapters

import action.ActionHandler
import android.view.View
import androidx.compose.animation.core.AnalyticsHelpers
import app.cards.BadgeCard
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonComponent
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.v2.dialogs.PlanAddonDialog
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.VideoViewHolder
import java.util.regex.Pattern

class MultiActionClickListener constructor(
    private val target: Any?,
    private val kind: Int,
    private val payload: Any
) : View.OnClickListener {

    // kind selects how target and payload are interpreted
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val telco = target as TileImageDelegate
                val component = payload as Action
                telco.delegate.handleAction(component)
            }
            1 -> {
                val del = target as ActionHandler?
                val component = payload as BadgeCard
                // With a null target the click does nothing.
                del?.handleAction(component.action, null)
            }
            2 -> {
                val vm = target as BillsTimelineAdapter
                val item = payload as BillsPayNowItem
                vm.viewModel.selectedAction.value =
                    item.action
            }
            3 -> {
                val del = target as ActionHandler?
                val component = payload as TileButtonComponent
                del?.handleAction(component.action, null)
            }
            4 -> {
                val vm = target as PlanAddonDialog
                val view = payload as LoadingTextView
                val planAddon = vm.planAddon
                planAddon.run {
                    val popupBtn = popupButton
                    if (popupBtn != null) {
                        ClevertapUtils.trackPopupButtonClick(popupBtn)
                    }
                }

                // Missing add-on fields are sent as empty strings instead of null.
                vm.viewModel.subscribeSettingsAddon(
                    planAddon.id ?: "",
                    planAddon.recipientSin ?: "",
                    planAddon.settingValue ?: "",
                    planAddon.settingName ?: "",
                    planAddon.updateStatus,
                    vm.arguments
                )
                // Once the subscription request has started, the dialog can no longer be dismissed
                // and the button shows its loading state.
                vm.setCancelable(false)
                view.setLoading(view.context, true)
            }
            else -> {
                val vh = target as VideoViewHolder
                val item = payload as EntertainerResponse.Attachment
                vh.playerView.visibility = View.VISIBLE

                // Extracts the video id from watch, videos or embed URLs
                var videoId: String? = null
                item.videoUrl?.let { url ->
                    val pattern = "(?<=watch\\?v=|/videos/|embed/)[^#&?]*"
                    val matcher = Pattern.compile(pattern).matcher(url)
                    if (matcher.find())
                    {
                        videoId = matcher.group()
                    }
                }

                // With no match the player is still made visible but no video is loaded. A match
                // starts playback at 0 seconds.
                videoId?.let {
                    vh.youTubePlayer?.loadVideo(it, 0f)
                }

                @Suppress("UNCHECKED_CAST")
                val listeners = vh.playerView.privateField("fullScreenHelper")!!.privateField("fullScreenListeners") as MutableSet<Any>
                val listener = AnalyticsHelpers()
                // Adds at most one listener of this class, so repeated clicks do not stack
                // duplicates in the set.
                if (listeners.none { it.javaClass == listener.javaClass }) listeners.add(listener)
            }
        }
    }
}

/** Reads a private field of the YouTube player's views (its full-screen helper and that helper's listener set). */
private fun Any.privateField(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
