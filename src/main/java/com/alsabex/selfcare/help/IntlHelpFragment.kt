/*
 * Shows the help screen as a two-column grid built from the view model's section items, and turns
 * taps on each kind of item into navigation, host actions, a callback ticket request or a
 * resume-chat prompt. The view model exposes Rx subjects for error messages, ticket lists, screen
 * ids and FAQ actions, which the fragment follows only between onResume and onPause and turns into
 * dialogs or navigator calls. Contact-us and dynamic FAQ taps store a bundle in the view model's
 * savedState and then emit a screen id, so the subscriber forwards that bundle with the screen.
 * Screen 2056 opens a confirmation dialog whose answer returns through onActivityResult under
 * request code 1204. Callback requests are limited by a timestamp kept in application preferences.
 */
package com.alsabex.selfcare.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ActionHandler
import analytics.AnalyticsLogger
import com.alsabex.api.model.common.actions.Zendesk
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.ApplicationPreferences
import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpPortinStatusItem
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.google.gson.JsonObject
import decoration.BottomSpacingDecoration
import app.dialog.SphereMessageDialog
import help.analytics2.HelpEventTracker
import app.instrumentation.model.InstrumentationLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import help.api.HelpApi
import timber.log.Timber
import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import app.zendesk.ZendeskNotifications

class IntlHelpFragment : BaseFragment() {

    private val viewModel: HelpViewModel by viewModel()

    /**
     * Koin's inject delegates are lazy, so each dependency is resolved on first access rather than
     * at construction.
     */
    private val preferenceStore: UserPreferences by inject()
    private val userInfo: CredentialsPreferences by inject()
    private val supportRepository: HelpApi by inject()
    private val diagnosticsTracker: HelpEventTracker by inject()
    private val userProfile: SecurePreferences by inject()

    private lateinit var pbProgress: ProgressBar
    private lateinit var rvHelpSettingsList: RecyclerView
    private lateinit var twHelpAdapter: HelpAdapter
    /**
     * Both stay null unless the hosting context implements the interface; every call through them
     * uses ?. and is skipped in that case.
     */
    private var navigator: MapFragmentFactory? = null
    private var actionHandler: ActionHandler? = null
    private var localPreferences: ApplicationPreferences? = null
    /**
     * The first composite lives from onResume to onPause; the second holds the callback ticket
     * request so that it outlives a pause and ends only with the view.
     */
    private val disposables = CompositeDisposable()
    private val ticketDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MapFragmentFactory) {
            navigator = context
        }
        if (context is ActionHandler) {
            actionHandler = context
        }
    }

    override fun getScreenName() = "Help"
    override fun getToolbarTitle() = arguments?.getString("toolbar_title") ?: getString(R.string.screen_customer_support)
    override fun getTagName() = "IntlHelpFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created here, so the callback cooldown check in the click handler sees null before the
        // view exists.
        localPreferences = ApplicationPreferences(requireContext())
        lifecycle.addObserver(viewModel)
        return inflater.inflate(R.layout.layout_intl_help, container, false)
    }

    override fun onPause() {
        super.onPause()
        // clear rather than dispose keeps the composite usable, so onResume can add fresh
        // subscriptions to it.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // Subscriptions are remade on every resume because onPause drops them; isResumed
        // additionally skips emissions that arrive outside the resumed state.
        disposables += viewModel.messageSubject.hide()
                .subscribe { errorMessage ->
                    if (isResumed) {
                        // The no-support-tickets message is shown with an empty title, while any
                        // other message gets the generic error title.
                        val title = if (errorMessage == getString(R.string.zendesk_ticket_no_support_tickets)) {
                            ""
                        } else {
                            getString(R.string.dialog_error_title)
                        }
                        DialogUtils.createDialog(activity, title, errorMessage).show()
                    }
                }
        disposables += viewModel.ticketsSubject.hide()
                .subscribe { tickets ->
                    if (isResumed) {
                        val bundle = Bundle()
                        // The ticket list is cast to Serializable, so a list type that does not
                        // implement it throws ClassCastException here.
                        bundle.putSerializable("tickets_list", tickets as Serializable)
                        navigator?.createFragmentWithArgs(2028, false, bundle)
                    }
                }

        disposables += viewModel.showScreen.hide()
                .subscribe { item ->
                    if (isResumed) {
                        // 2056 is the id the contact-us branch emits when a previous chat can be
                        // resumed; any other id is opened directly with the current savedState
                        // bundle.
                        if (item == 2056) {
                            showChatConfirmationDialog()
                        } else {
                            navigator?.createFragmentWithArgs(item, false, viewModel.savedState)
                        }
                    }
                }

        disposables += viewModel.showFaqScreen.hide()
                .subscribe { action ->
                    if (isResumed) {
                        actionHandler?.handleAction(action, null)
                    }
                }

        // The LiveData value is passed straight to setVisibility, so it must be a View visibility
        // constant; pbProgress is already bound because onViewCreated runs before onResume.
        viewModel.loadingVisibility.observe(viewLifecycleOwner) {
            pbProgress.visibility = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pbProgress = view.findViewById(R.id.pbProgress)
        rvHelpSettingsList = view.findViewById(R.id.help_settings_list)

        // Dispatches on the clicked item's runtime type; position only matters for header items.
        val itemCallback: (Any, Int) -> Unit = { menuItem, position ->
            when (menuItem) {
                is HelpSettingsItem -> when (menuItem.otherItem.type!!) {
                    "web_view" -> actionHandler?.handleAction(menuItem.otherItem.action, null)
                    "email" -> actionHandler?.handleAction(menuItem.otherItem.action, null)
                    "live_chat" -> {
                        logScreenView("Help - Live Chat")
                        navigator?.createFragment(13001, false)
                    }
                    "popup" -> actionHandler?.handleAction(menuItem.otherItem.action, null)
                    "callback" -> {
                        // Example: a callback sent 4 minutes ago gives elapsed 240000 ms, below
                        // the 600000 ms limit, so the tap is ignored until 10 minutes have passed.
                        val isCallBackDisabled = if (localPreferences != null) {
                            val lastTimeStamp = localPreferences!!.getLong("callback_timestamp_key")
                            val elapsed = System.currentTimeMillis() - lastTimeStamp
                            elapsed < TimeUnit.MINUTES.toMillis(10L)
                        } else
                            null
                        if (!isCallBackDisabled!!) {
                            val context = activity
                            // The number is shown as a plus sign, the country code, a space and
                            // the local number.
                            val phoneNumber = "+" + userInfo.countryCode + " " + userInfo.phoneNumber
                            // Confirming sends the callback ticket; the second lambda leaves the
                            // dialog with no action.
                            val dialog = DialogUtils.createDialogWithCallbacks(context, context!!.getString(R.string.support_call_back_at_txt),
                                    phoneNumber, { createZendeskSupportTicket() }, {}, context.getString(R.string.confirm), "")
                            dialog.show()
                        }
                    }
                    "faq" -> navigator?.createFragment(2011, false)
                    "voicemail" -> navigator?.createFragment(2018, false)
                    "support_tickets" -> viewModel.getSupportTickets()
                    "network_diagnosis" -> {
                        navigator?.createFragment(2023, false)
                        val instrumentation = InstrumentationLogger.instance
                        val uuid = ViewIdentifierType.uuid
                        // The widget click is logged after navigation has been requested.
                        AnalyticsLogger.logWidgetEvent(
                                R.string.help_page_id,
                                R.string.network_diagnosis_widget_id,
                                40,
                                UserAction.click,
                                uuid,
                                null
                        )
                    }
                    "speed_test" -> navigator?.createFragment(5005, false)
                }
                is HelpFeaturedItems -> actionHandler?.handleAction(menuItem.featuredItem.action, null)
                is HelpHeaderItem -> if (position > 0) {
                    navigator?.createFragment(
                            2011,
                            false
                    )
                }
                is HelpSearchItem -> {
                    diagnosticsTracker.trackSearchClick()
                    navigator?.createFragment(
                            2053,
                            false
                    )
                }
                is HelpContactUsItem -> {
                    val model = viewModel
                    val action = menuItem.action!!
                    val zendeskRC = model.zendeskRC
                    // When enableResume is false or null, the contact action is handled directly
                    // and the click is recorded below.
                    if (zendeskRC.zenDeskChatPayload.enableResume ?: false) {
                        val lastChatTime = model.preferences.getLong("last_chat_time")
                        // With the default of 86400, a daysBetween result of 1 gives 86400, which
                        // is not above the limit, so resume is offered; a result of 2 gives 172800
                        // and falls through to the FAQ action.
                        val chatDuration = zendeskRC.zenDeskChatPayload.chatDuration ?: 86400L
                        // Offer to resume the previous chat while it is still within the allowed duration
                        if (CommonUtils.daysBetween(lastChatTime, System.currentTimeMillis()) * 86400L <= chatDuration) {
                            val bundle = Bundle()
                            bundle.putLong("chat_note", lastChatTime)
                            // savedState is written before onNext so the showScreen subscriber,
                            // and later onActivityResult, read this bundle.
                            model.savedState = bundle
                            model.showScreen.onNext(2056)
                        } else {
                            model.showFaqScreen.onNext(action)
                        }
                    } else {
                        model.showFaqScreen.onNext(action)
                    }
                    // Recorded on all three paths, whether resume was offered or the action was
                    // forwarded.
                    model.analytics.trackContactUsClick()
                }
                is HelpResponse.Item -> {
                    val model = viewModel
                    // Items whose action carries no zendesk data or no type are ignored.
                    val zendesk = menuItem.action?.data?.zendesk
                    if (zendesk != null) {
                        val type = zendesk.type
                        if (type != null) {
                            // The when over Zendesk.Type has no else, so adding a new enum
                            // constant will fail compilation here until it is mapped.
                            val screen = when (type) {
                                Zendesk.Type.Article -> 2054
                                Zendesk.Type.Category -> 2055
                                Zendesk.Type.LiveChat -> 2001
                            }
                            model.analytics.trackDynamicFaqClick(zendesk.numericId, type.name)
                            val bundle = Bundle()
                            bundle.putLong("item_id", zendesk.numericId)
                            model.savedState = bundle
                            model.showScreen.onNext(screen)
                        }
                    }
                }
                is HelpPortinStatusItem -> {
                    // A missing title is tracked as an empty string.
                    diagnosticsTracker.trackButtonClick(menuItem.portInStatus.title ?: "")
                    actionHandler?.handleAction(menuItem.portInStatus.action, null)
                }
            }
        }
        twHelpAdapter = HelpAdapter(itemCallback)
        // Each non-null list is diffed into the adapter through DiffListTransformer and
        // OnHelpListSubmitted runs on completion; the subscription joins disposables, so a pause
        // cancels a diff still in progress.
        viewModel.sectionItems.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                disposables += Observable.just(list)
                        .compose(DiffListTransformer(twHelpAdapter))
                        .doOnComplete(OnHelpListSubmitted(this))
                        .subscribe()
            }
        }

        rvHelpSettingsList.addItemDecoration(BottomSpacingDecoration(requireContext()))

        // Two spans per row, with each item's span size decided by the PaymentViewModel lookup
        // built from this fragment.
        val layoutManager = GridLayoutManager(activity, 2)
        layoutManager.spanSizeLookup = PaymentViewModel(this)
        rvHelpSettingsList.layoutManager = layoutManager
        rvHelpSettingsList.adapter = twHelpAdapter

        diagnosticsTracker.trackHelpTelcoViewed()
    }

    override fun onDestroyView() {
        // Disposing an in-flight ticket request fires its doOnDispose, which dismisses the
        // progress dialog.
        ticketDisposables.clear()
        super.onDestroyView()
    }

    private fun showChatConfirmationDialog() {
        // The message embeds the user's first name from secure preferences.
        val newFragment = SphereMessageDialog.Builder.create {
            title = getString(R.string.resume_chat_title)
            positiveLabel = getString(R.string.continue_)
            negativeLabel = getString(R.string.rate_dialog_no_thanks)
            message = getString(R.string.chat_dialog_message, userProfile.firstName)
        }
        // The result is delivered to onActivityResult
        newFragment.setTargetFragment(this@IntlHelpFragment, 1204)
        DialogAndCacheHelpers.showDialog(this@IntlHelpFragment, newFragment, "SphereDialogFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1204 matches the request code given to setTargetFragment in showChatConfirmationDialog.
        if (requestCode == 1204) {
            if (resultCode == Activity.RESULT_OK) {
                navigator?.createFragmentWithArgs(
                        2001,
                        false,
                        viewModel.savedState
                )
            } else {
                // Declining resets last_chat_time to 0, so the next contact-us tap treats the
                // earlier chat as long past; the arguments are value first, then key.
                preferenceStore.putLong(0L, "last_chat_time")
                ZendeskNotifications.zendeskChat.resetIdentity()
                navigator?.createFragmentWithArgs(
                        20002,
                        false,
                        viewModel.savedState
                )
            }
            // The dialog is looked up by the same tag used to show it and dismissed here for both
            // answers.
            val frag = parentFragmentManager.findFragmentByTag("SphereDialogFragment")
            if (frag != null)
                (frag as DialogFragment).dismiss()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun createZendeskSupportTicket() {
        // The progress dialog stays up until success, failure or disposal of the request.
        val progressDialog = DialogUtils.createProgressDialog(0, activity, R.string.progress_sending_callback_txt)
        progressDialog.show()
        // Sends an empty JSON body on the io scheduler and handles the result on the main thread.
        ticketDisposables += supportRepository.submitZendeskTicket(JsonObject())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { progressDialog.dismiss() }
            .subscribe(
                {
                    Toast.makeText(activity, getString(R.string.support_callback_toast_text), Toast.LENGTH_LONG).show()
                    // The timestamp is saved only on success, starting the 10 minute cooldown;
                    // after a failure the user can request again at once.
                    localPreferences?.putLong(System.currentTimeMillis(), "callback_timestamp_key")
                    progressDialog.dismiss()
                },
                { e ->
                    val errorMessage = "Failed to create zendesk support ticket"
                    Timber.e(e, errorMessage)
                    Toast.makeText(activity, getString(R.string.support_callback_toast_fail_text), Toast.LENGTH_LONG).show()
                    progressDialog.dismiss()
                }
            )
    }
}
