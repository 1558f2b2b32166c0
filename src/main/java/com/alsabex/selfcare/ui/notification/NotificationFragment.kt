/*
 * Lists the user's notifications from a shared NotificationViewModel and reacts to taps on them.
 * onLayoutReady adds an empty-state view to the base layout. onViewCreated wires the adapter,
 * pull-to-refresh and two LiveData observers, then starts a sync. Adapter callbacks open the boost
 * purchase screen, the full image dialog or a deeplink, and report analytics through the base
 * class. Leaving the view marks every notification read, and onStart and onDestroyView toggle the
 * billing foreground flag.
 */
package com.alsabex.selfcare.ui.notification

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.notification.NotificationModel
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.util.SpacingDecoration
import com.alsabex.selfcare.v2.notif.viewmodel.NotificationViewModel
import emptystate.EmptyStateView
import androidx.core.view.children
import androidx.core.view.isVisible
import base.BaseLayout
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** Shows the empty message (the EmptyStateView that onLayoutReady adds to the container) only while there is nothing to list. */
fun BaseLayout.setEmptyState(empty: Boolean) = container.children.filterIsInstance<EmptyStateView>().forEach { it.isVisible = empty }

class NotificationFragment : AbsNotificationFragment() {

    /**
     * sharedViewModel scopes the model to the host activity, so other fragments of that activity
     * see the same notifications.
     */
    val viewModel: NotificationViewModel by sharedViewModel()
    lateinit var adapter: NotificationAdapter
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Null until onLayoutReady runs, and it stays null if that call gets a null layout.
     */
    var binding: BaseLayout? = null

    /** The pull-to-refresh layout, under the name the shared observers use. */
    val srlRefresh: SwipeRefreshLayout get() = refreshLayout

    /** A failed sync shows the offline banner for its code. */
    fun handleError(errorCode: Int, swipeRefreshLayout: SwipeRefreshLayout) = showNoConnectionBanner(errorCode, swipeRefreshLayout)

    /** Hides the offline banner once notifications arrive. */
    fun updateRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout, hideLayout: Boolean) = hideNoConnectionBanner(swipeRefreshLayout, hideLayout)

    override fun getTagName(): String {
        return "NotificationFragment2"
    }

    override fun onLayoutReady(layout: BaseLayout?) {
        binding = layout

        // With a null layout no empty view is added, so setEmptyState then has nothing to toggle.
        layout?.let {
            val emptyView = EmptyStateView(context, 0, R.string.empty_notification_message)
            emptyView.setPrimaryTextSize(16)
            it.container.addView(emptyView)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val customView = inflater.inflate(R.layout.fragment_notification_2, container, false)
        return createBaseView(inflater, customView, container, null)
    }

    /**
     * The view going away is what marks all notifications read, so while the screen stays open
     * they remain unread.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        helper.accountApi.security.stop()
        viewModel.markAllNotificationsAsRead()
        helper.billingApi.setInForeground(false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the false value set in onDestroyView.
        helper.billingApi.setInForeground(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Method references give the adapter the boost, viewed and clicked handlers in that order.
        adapter = NotificationAdapter(::onBoostClicked, ::onNotifViewed, ::onNotifClicked)

        refreshLayout = view.findViewById(R.id.srlRefresh)
        refreshLayout.setOnRefreshListener { viewModel.syncNotifications() }

        val recyclerView = view.findViewById<RecyclerView>(R.id.rvData)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.getContext())
        recyclerView.addItemDecoration(SpacingDecoration(0.0f, 8.0f, 0.0f, 0.0f))

        // The sync starts before the observers are attached; LiveData still delivers its latest
        // value to an observer added later.
        viewModel.syncNotifications()
        // Loading starts the spinner, an outcome stops it; a failed sync shows the offline banner.
        viewModel.syncState.observe(viewLifecycleOwner, ChangeObserver(0, this))

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and a
        // new one is added with each new view.
        viewModel.notifications.observe(viewLifecycleOwner, TaggedObserver(0, this))
    }

    private fun onBoostClicked(notif: NotificationModel, position: Int) {
        AppLogger.logDebug(notif.title)
        if (isAdded) {
            // The dialog reads its configuration from this static slot when it starts.
            val config = BoostPurchaseDialog.BoostDialogState()
            val ctx = context!!
            BoostPurchaseDialog.BoostDialogState.defaultState = config
            val intent = Intent(ctx, BoostPurchaseDialog::class.java)
            // Android requires this flag to start an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        // Tracked even when the fragment is detached and no dialog is opened.
        trackAnalytics(notif, AnalyticsType.BOOST)
    }

    private fun onNotifViewed(notif: NotificationModel, position: Int) {
        AppLogger.logDebug(notif.title)

        // The event is deduplicated by the notification id, so a row scrolled back into view is not
        // counted again.
        if (!viewedNotificationIds.contains(notif.id)) {
            viewedNotificationIds.add(notif.id)
            trackAnalytics(notif, AnalyticsType.VIEWED)
        }
    }

    private fun onNotifClicked(notif: NotificationModel, position: Int) {
        AppLogger.logDebug(notif.title)

        // Show fullscreen dialog, or handle deep link.
        val imageUrl = notif.imageUrl
        val title = notif.title
        val deeplink = notif.link

        // An image takes priority over a link. With both, the dialog opens and receives the link
        // along with this fragment as its FullImageLinkHandler. An empty imageUrl such as "" falls
        // through to the deeplink.
        if (isAdded) {
            if (!TextUtils.isEmpty(imageUrl)) {
                FullImageDialog(this).show(activity, imageUrl, deeplink, title)
            } else if (!TextUtils.isEmpty(deeplink)) {
                DeeplinkParser.handleDeeplink(context, deeplinkManager, deeplink, null)
            }
        }

        // As with the boost tap, the click is tracked whether or not anything was opened.
        trackAnalytics(notif, AnalyticsType.CLICKED)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
