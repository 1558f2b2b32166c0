/*
 * Shows the contact-us screen: a header, a list of contact options and a return button, all filled
 * from the activity-shared FaqViewModel. onViewCreated finds the views, builds the adapter and
 * calls observe, which binds LiveData for content, progress and errors and subscribes to
 * contactEvents. Every resume and every swipe asks the view model to reload. When a contact event
 * arrives, handleContactAction reads SupportSharedState.lastQuery and starts live chat, voicemail
 * or email through listeners that onAttach takes from the host activity.
 */
package com.alsabex.selfcare.v2.faq.view

import actions.ActionHandler
import help.analytics.HelpTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import app.support.model2.SupportSharedState
import app.dialog.SphereMessageDialog
import faq.chatflow.FaqChatFlowConfig as AbTestConfig
import app.support.ViewFinder.isFragmentAlive
import extensions.launchFaqChatFlow
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.LazyThreadSafetyMode

class ContactUsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach only when the host activity implements MapFragmentFactory. Otherwise it
     * stays null, and every use goes through a safe call.
     */
    private var navigationListener: MapFragmentFactory? = null

    var actionListener: ActionHandler? = null

    private lateinit var pbProgress: ProgressBar

    private lateinit var btnReturn: Button

    /**
     * Koin's sharedViewModel scopes this to the host activity, so fragments of the same activity
     * share one instance and its data.
     */
    val faqViewModel: FaqViewModel by sharedViewModel()

    private lateinit var contactUsAdapter: FaqContactUsAdapter

    private lateinit var tvHeader: TextView

    private lateinit var rvList: RecyclerView

    /**
     * Read from resources in onViewCreated, so showError can run from an observer without
     * resolving strings there.
     */
    private lateinit var localErrorDesc: String

    private lateinit var localErrorTitle: String

    private lateinit var swipeContainer: SwipeRefreshLayout

    /**
     * Holds the contactEvents subscription until the view is destroyed. After onDestroy, RxJava
     * disposes anything added at once.
     */
    private val disposables = CompositeDisposable()

    val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<HelpTracker>()
    }

    override fun getTitle() = "ContactUsFragment"

    override fun getToolbarTitle() = getString(R.string.faq_contact_us_header)

    override fun getTagName() = "ContactUsFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is MapFragmentFactory)
            navigationListener = context
        if(context is ActionHandler)
            actionListener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_contact_us, container, false)

    /**
     * clear() disposes the contactEvents subscription but leaves the composite usable. A
     * re-created view can then subscribe again through observe() without an old subscription still
     * writing to views that are gone.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onRefresh() {
        // The swipe spinner is dropped at once, and loading feedback comes from contactProgress
        // driving pbProgress instead.
        swipeContainer.isRefreshing = false
        faqViewModel.getContactUsData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including after returning from another screen. This relies on
        // onViewCreated having already run, so that swipeContainer is set.
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvHeader = view.findViewById(R.id.header_text)
        rvList = view.findViewById(R.id.contact_us_list)
        pbProgress = view.findViewById(R.id.progress_bar)
        btnReturn = view.findViewById(R.id.btn_return)
        swipeContainer = view.findViewById(R.id.swipe_container)
        contactUsAdapter = FaqContactUsAdapter(faqViewModel)
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)

        rvList.let {
            it.adapter = contactUsAdapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }
        btnReturn.setOnClickListener {
            activity?.finish()
        }
        swipeContainer.setOnRefreshListener(this)
        // Must follow the view lookups above, because the observers it registers write to those
        // views.
        observe()
        tracker.trackHelpView()
    }

    private fun observe() {
        with(faqViewModel) {
            contactUsData.observe(viewLifecycleOwner) {
                it.headerTitle?.let { header ->
                    tvHeader.text = header
                }
                it.footerLabel?.let { footerLabel ->
                    btnReturn.text = footerLabel.title
                }
                // Observable.just emits the list once into a DiffListTransformer that was given
                // contactUsAdapter, and the stream completes right after.
                it.otherItems?.let { otherItems ->
                    Observable.just(otherItems)
                        .compose(DiffListTransformer(contactUsAdapter))
                        .subscribe()
                }
            }

            contactProgress.observe(viewLifecycleOwner) {
                // The emitted Int is used as the progress bar's visibility as it is, and null
                // emissions are skipped.
                it?.let { prog -> pbProgress.visibility = prog }
            }

            hasError.observe(viewLifecycleOwner) {
                // LiveData replays its last value to a new observer, so a stored true shows the
                // dialog again when the view is re-created.
                if (it) {
                    showError(localErrorTitle, localErrorDesc)
                }
            }

            // Null events are ignored, and the event's content is not used. What to do is read
            // from SupportSharedState, and only when lastQuery is non-empty.
            disposables += contactEvents.subscribe { ev ->
                ev?.let {
                    if (!SupportSharedState.lastQuery.isNullOrEmpty()) {
                        handleContactAction()
                    }
                }
            }
        }
    }

    private fun handleContactAction() {
        // Any value other than these three matches no branch, and nothing happens.
        when (SupportSharedState.lastQuery) {
            "live_chat" -> {
                logScreenView("Help - Live Chat")
                // Only track while the fragment is shown in its activity
                if (!TextUtils.isEmpty("contactUsliveChatButtonTapped") && isFragmentAlive(activity, this)) {
                    AnalyticsHelpers.logEvent("contactUsliveChatButtonTapped", null, null, null, 0)
                }
                // Any chat type other than Zendesk is handled as a plain action
                if (SupportSharedState.lastAction?.type?.takeUnless { it == "zendesk" } != null) {
                    actionListener?.handleAction(SupportSharedState.lastAction, null)
                } else {
                    val faqToken: String? = SupportSharedState.lastToken
                    if (faqToken != null) {
                        // The early return runs only when the call yields a non-null value. A null
                        // navigationListener or a null result falls through to the default launch
                        // below.
                        navigationListener?.launchFaqChatFlow(
                            faqToken,
                            arrayListOf(getString(R.string.contactus_page_id)),
                            hashMapOf("ab_test" to AbTestConfig.getAbTestOrDefault())
                        )?.let { return }
                    }

                    // Without a token (or a navigator for it), open the chat flow with its default token
                    navigationListener?.launchFaqChatFlow(
                        pageIds = arrayListOf(getString(R.string.contactus_page_id)),
                        extras = hashMapOf("ab_test" to AbTestConfig.getAbTestOrDefault())
                    )
                }
            }

            "voicemail" -> {
                navigationListener?.createFragment(2018, false)
                tracker.trackHelpVoicemail()
            }

            "email" -> {
                (context as? ActionHandler)?.handleAction(SupportSharedState.lastAction, null)
                // Uses the current context rather than actionListener, and tracking runs even when
                // that context is not an ActionHandler.
                tracker.trackHelpEmail()
            }
        }
    }

    private fun showError(header: String, desc: String) {
        // Params only gathers the values, and the dialog reads them back from its arguments Bundle
        // under the keys below.
        val params = SphereMessageDialog.Builder.Params().apply {
            title = header
            message = desc
            positiveLabel = getString(R.string.close)
        }
        val errorDialog = SphereMessageDialog()
        errorDialog.arguments = Bundle().apply {
            putString("x_title", params.title)
            putString("x_pos_btn", params.positiveLabel)
            // negativeLabel is never set here, so it carries whatever Params defaults to.
            putString("x_neg_btn", params.negativeLabel)
            putString("x-msg", params.message)
            // putAll runs last, so any extras key equal to one of the keys above overwrites that
            // value.
            putAll(params.extras)
        }
        DialogAndCacheHelpers.showDialog(this, errorDialog, "SphereDialogFragment")
    }
}
