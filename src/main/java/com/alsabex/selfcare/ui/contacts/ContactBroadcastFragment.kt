/*
 * Shows the contacts passed in the fragment arguments under one "all" section header, and lets the
 * user search and pick contacts. Each picked contact is added to selectedContacts by id and also
 * shown as a view in selectedContainer. The broadcast button sends the picked contacts to
 * ReferralsViewModel, and the menu's refer text asks it for referral content. Results come back
 * through two LiveData observers. Each observer hides the progress view, then either shows the
 * success popup or opens the share sheet. The item list is built in onCreate, the adapter is
 * created from it in onViewCreated, and binding exists only after onCreateView, so this lifecycle
 * order must be kept.
 */
package com.alsabex.selfcare.ui.contacts

import actions.ActionHandler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import app.broadcast.ContactItem
import app.broadcast.ContactType
import app.databinding.ContactBroadcastBinding
import app.instrumentation.model.InstrumentationLogger
import app.action.BroadcastPopupClosedHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ContactBroadcastFragment : BaseFragment() {

    override fun getTagName(): String = "ContactBroadcastFragment"

    override fun getMenuResId(): Int = R.menu.action_refer_menu
    override fun getScreenViewName(): String = "Refer contact broadcast"
    override fun getToolbarTitle(): String = getString(R.string.screen_refer_contacts_broadcast)

    override fun onMenuCreated(menu: Menu?) {
        // The refer_text action view is used as a TextView. Tapping it shows the progress view and
        // requests referral content, whose answer arrives through the contactsResult observer set
        // up in onViewCreated.
        menu?.findItem(R.id.refer_text)?.actionView.apply {
            (this as TextView).setOnClickListener {
                showWaitingIndicator()
                referralsViewmodel.getRefer()
            }
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    lateinit var binding: ContactBroadcastBinding
    lateinit var adapter: ContactsBroadcastAdapter
    val referralsViewmodel: ReferralsViewModel by viewModel()

    /**
     * Backing list for the adapter: one ContactType header followed by ContactViewable rows,
     * filled once in onCreate and handed to the adapter in onViewCreated.
     */
    private val items: ArrayList<ContactItem> = arrayListOf()
    /**
     * Keyed by contact id, so selecting the same id again replaces the entry rather than adding a
     * second one. Its values are exactly what the broadcast button sends.
     */
    val selectedContacts = hashMapOf<String, ContactViewable>()

    private var actionListener: ActionHandler? = null
    var errorDialog: AlertDialog? = null
    private var alertDialog: AlertDialog? = null
    private var snackBarDetails: String? = null
    var isSelectionEnabled: Boolean = false
    /** Set while a broadcast or share request runs; cleared when its result arrives. */
    var isSending: Boolean = false
    var isLoading: Boolean = false
    /**
     * Read from arguments in onCreate; when false, onViewCreated hides broadcastAllView.
     */
    private var isBroadcastAllEnabled = true

    /** Shows the progress view while a request runs. */
    fun showWaitingIndicator() {
        isSending = true
        binding.progressView.visibility = View.VISIBLE
    }

    /**
     * Called by both view model observers as the first step of handling a result.
     */
    fun hideWaitingIndicator() {
        isSending = false
        binding.progressView.visibility = View.GONE
    }

    /** Opens the share sheet with the referral text, followed by the link when there is one. */
    private fun shareReferral(activity: Activity, title: String, text: String, link: String) {
        // For example, text "Join" with link "x" gives "Join\nx", while an empty link gives just
        // "Join".
        val message = if (link.isEmpty()) text else "$text\n$link"
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /**
     * The empty view and the selected section are never visible at the same time; this runs after
     * every contact click.
     */
    fun updateEmptyState() {
        binding.emptyView.visibility = if (selectedContacts.isEmpty()) View.VISIBLE else View.GONE
        binding.selectedSection.visibility =
            if (selectedContacts.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity is not an ActionHandler; the empty-contacts popup in
        // onCreate is then skipped.
        actionListener = context as? ActionHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contacts =
            arguments?.getParcelableArrayList<ContactViewable>("contacts_list_key") ?: arrayListOf()
        val contactsList = ArrayList(contacts)
        snackBarDetails = arguments?.getString("snackBarDetails")
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // there are no arguments at all.
        isBroadcastAllEnabled = arguments?.getBoolean("isBroadcastAllEnabled") ?: true
        if (contactsList.isNotEmpty()) {
            // The header goes first. Each row is a new ContactViewable that copies id, name, phone
            // number and selection state.
            items.add(ContactType(getString(R.string.contact_list_section_all)))
            contactsList.forEach {
                items.add(ContactViewable(it.id, it.name, it.phoneNumber, it.isSelected))
            }
            InstrumentationLogger.sendEvent(
                "59e68def-6586-4116-8174-afe3726d82de",
                ViewIdentifierType.referral,
                null,
                UserAction.viewLoaded,
                null,
                null
            )

        } else {
            // With no contacts, items stays empty and the host is asked to show a popup built from
            // the empty-contact title and description strings.
            actionListener?.handleAction(
                Action(
                    "popup",
                    Action.Data(
                        popup = Action.Popup(
                            null,
                            getString(R.string.broadcast_empty_contact_alert_title),
                            getString(R.string.broadcast_empty_contact_alert_desc)
                        )
                    )
                ),
                null
            )

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ContactBroadcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isBroadcastAllEnabled) binding.broadcastAllView.visibility = View.GONE

        snackBarDetails?.let {
            binding.snackBarText.text = it
        }

        // Registered with this fragment as owner. Its callback calls onBackPressed, which leaves
        // this screen.
        DialogAndCacheHelpers.hostActions(this).register(BroadcastPopupClosedHandler {
            activity?.onBackPressed()
        }, this)

        binding.apply {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // Every text change is passed to the adapter's filter. The adapter is only
                // assigned further down, but this callback runs only once the user types.
                // Returning false leaves the default handling to SearchView.
                override fun onQueryTextChange(newText: String?): Boolean {
                    adapter.filter.filter(newText)
                    adapter.visibleItems.forEach {
                        when (it) {
                            is ContactViewable -> {
                                println(it.name)

                            }
                        }
                    }
                    return false
                }

            }
            )
        }
        adapter = ContactsBroadcastAdapter(
            appContext,
            items,
            object : ContactsBroadcastAdapter.ContactClickListener {
                override fun onContactClick(item: ContactViewable) {

                    // The branch follows the item's isSelected value as delivered by the adapter.
                    if (item.isSelected) {
                        selectedContacts[item.id] = item
                        // The chip is inflated off the main thread, so it appears after
                        // selectedContacts already holds the item; SelectedContactInflatedListener
                        // gets both the item and this fragment.
                        AsyncLayoutInflater(requireContext()).inflate(
                            R.layout.contact_broadcast_selected_item,
                            binding.selectedContainer,
                            SelectedContactInflatedListener(item, this@ContactBroadcastFragment)
                        )
                    } else {
                        // Chips are matched by the ContactViewable stored in each child's tag, and
                        // only the first chip with the same id is removed.
                        selectedContacts.remove(item.id)
                        // getChildAt returns null past the last child, so the inclusive range is safe
                        for (index in 0..binding.selectedContainer.childCount) {
                            val child = binding.selectedContainer.getChildAt(index)
                            val contact = child?.tag as? ContactViewable
                            if (contact?.id == item.id) {
                                binding.selectedContainer.removeView(child)
                                break
                            }
                        }
                    }
                    updateEmptyState()
                }
            })

        // The RecyclerView is found by id on the root view and given a vertical, non-reversed
        // layout and this fragment's adapter.
        view.findViewById<RecyclerView>(R.id.referral_contacts_broadcast_recyclerview).apply {
            layoutManager = LinearLayoutManager(
                this@ContactBroadcastFragment.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = this@ContactBroadcastFragment.adapter
        }

        binding.broadcastButton.setOnClickListener {
            // Sends a snapshot of the currently selected contacts; changes made afterwards are not
            // included.
            referralsViewmodel.broadcast(selectedContacts.values.toList())
        }
        adapter.notifyDataSetChanged()
        errorDialog =
            DialogUtils.createAlertDialog(R.string.dialog_error_title_network, activity, R.string.dialog_error_message_unknown)

        // Any emission, whatever its value, hides the progress view and shows the success popup.
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        referralsViewmodel.isBroadcasting.observe(viewLifecycleOwner) {
            hideWaitingIndicator()
            val popup = DashboardDialogFragment.Builder.create(BroadcastSuccessPopup(this@ContactBroadcastFragment))
            popup.show(parentFragmentManager, "")
        }
        referralsViewmodel.contactsResult.observe(viewLifecycleOwner) {
            hideWaitingIndicator()
            // The empty link means the shared message is the share content string alone.
            shareReferral(
                requireActivity(),
                resources.getString(R.string.referral_screen_title),
                getString(R.string.refer_menu_share_content),
                ""
            )
        }

    }
}
