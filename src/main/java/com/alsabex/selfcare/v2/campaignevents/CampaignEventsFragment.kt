/*
 * Shows a campaign event page, fed by CampaignEventViewModel: a list of components, a toolbar
 * title from the header, and an action button. onViewCreated builds the adapter and attaches
 * observers to the components, header and button LiveData. It also subscribes to the
 * download-error stream and calls load last, once everything is attached. The host activity
 * supplies the ActionHandler that button clicks go to. The error subscription is disposed when the
 * view lifecycle is destroyed.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.CampaignEventsTracker
import androidx.compose.ui.layout.MiscHelpers
import androidx.databinding.DataBindingUtil
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.SphereMessageDialog
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import app.instrumentation.model.InstrumentationLogger
import i5.ActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.databinding.ListWithToolbarBinding

class CampaignEventsFragment : BaseFragment() {
    private lateinit var campaignAdapter: CampaignAdapter
    /**
     * The title stays empty until the header has a title.
     */
    override fun getToolbarTitle(): String {
        return viewModel.header.value?.title ?: ""
    }

    private val tracker: CampaignEventsTracker = CampaignEventsTracker()
    val viewModel: CampaignEventViewModel by viewModel()

    private lateinit var binding: ListWithToolbarBinding

    var actionHandler: ActionHandler? = null

    override fun getTagName(): String {
        return "CampaignEventsFragment"
    }

    override fun getScreenViewName(): String {
        return "CampaignEventsFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This stays null when the host context does not implement ActionHandler, and button
        // clicks then do nothing.
        actionHandler = context as? ActionHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_campaign_event, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty; the components observer supplies the real list.
        campaignAdapter = CampaignAdapter(listOf())
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = campaignAdapter
        }
        viewModel.components.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list and rebinds every row.
            campaignAdapter.items = it
            campaignAdapter.notifyDataSetChanged()
        }
        viewModel.header.observe(viewLifecycleOwner) {
            // The view-loaded event and the back-arrow toolbar setup happen only when the header
            // has a non-null title, and again on every such header emission.
            it?.title?.let { title ->
                InstrumentationLogger.logResourceEvent(
                    R.string.campaign_events_page,
                    24,
                    UserAction.viewLoaded,
                    ViewIdentifierType.uuid,
                    null,
                    MiscHelpers.singletonMap("title", title)
                )
                toolbarHelper.navigationState = BaseFragment.ToolbarNavigationState.ARROW
                toolbarHelper.setupToolbar()
            }
        }
        viewModel.button.observe(viewLifecycleOwner) {
            // This only reveals the button and sets its label. The listener reads the view model's
            // button when it is clicked, so a later update changes the action without a new
            // listener.
            binding.actionButton.text = it.data?.title
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener(
                ActionClickListener(this)
            )
        }
        // This is created for each view, because the subscription is tied to the view's lifecycle
        // rather than to the fragment's.
        val downloadErrorSubscription = viewModel.downloadError.subscribe {
            DialogAndCacheHelpers.showDialog(
                this,
                SphereMessageDialog.Builder.create {
                    title = getString(R.string.dialog_transport_error_title)
                    message = getString(R.string.campaign_event_download_failed)
                    positiveLabel = getString(R.string.dialog_error_primary_button)
                },
                "SphereDialogFragment"
            )
        }
        // Disposing on the view's ON_DESTROY stops an old view's subscription from still showing
        // dialogs after the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) downloadErrorSubscription.dispose()
        })
        viewModel.load()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
