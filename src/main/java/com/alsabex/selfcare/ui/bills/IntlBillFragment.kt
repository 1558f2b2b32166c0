/*
 * Shows the bill timeline and turns the view model's LiveData events into dialogs, screens, web
 * pages and tracking calls. onAttach keeps the host activity as map fragment factory and action
 * handler when it implements them. onCreateView inflates the layout and requests bill history, and
 * onViewCreated subscribes to each LiveData, then builds the timeline adapter with the same view
 * model, handler and factory. Results return through onActivityResult by request code and through
 * the "bill_refresh" fragment result, and most of the handled success cases call getBillsHistory
 * again so the list reloads.
 */
package com.alsabex.selfcare.ui.bills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.userprefs.UserPreferences
import bills.tracking.BillsTracker
import com.alsabex.api.model.common.Action
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import app.databinding.IntlLayoutBillFragmentBinding
import actions.ActionHandler
import java.io.Serializable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.map.MapFragmentFactory

/**
 * Navigation goes through the host activity, which is reached through safe calls, so a host that
 * implements neither interface leaves those calls as no-ops.
 */
class IntlBillFragment : BaseFragment() {
    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * The view model comes from Koin's viewModel() and the tracker and preferences from inject(),
     * and each is resolved lazily on first access.
     */
    private val billsViewModel: BillsViewModel by viewModel()
    private val tracker: BillsTracker by inject()
    private val userPreferences: UserPreferences by inject()

    /**
     * Set in onCreateView and read only through safe calls, so observers touching it never throw
     * when it is null.
     */
    private var binding: IntlLayoutBillFragmentBinding? = null
    /**
     * Both stay null unless onAttach found the matching interface on the context.
     */
    private var actionHandler: ActionHandler? = null
    private var fragmentFactory: MapFragmentFactory? = null

    /**
     * Assigned in onViewCreated, so reading either one earlier, for example from the 1907 branch
     * before the view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var genericErrorTitle: String
    lateinit var genericErrorMessage: String
    /**
     * Created at the end of onViewCreated, before the view lifecycle is started, so the bills
     * observer already finds it when LiveData first delivers.
     */
    private var timelineAdapter: BillsTimelineAdapter? = null

    override fun getToolbarTitle(): String {
        return getString(R.string.onboarding_bills)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MapFragmentFactory) {
            fragmentFactory = context
        }
        if (context is ActionHandler) {
            actionHandler = context
        }
    }

    /**
     * Codes 2000 and 7717 reload only on RESULT_OK, while 1905 uses its own result codes 1906,
     * 1907 and 1908 instead of the Activity constants.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    billsViewModel.getBillsHistory()
                }
            }
            // The 1905 code is the one used when the payment dialog is launched from the
            // paymentResult observer.
            1905 -> when (resultCode) {
                1906 -> billsViewModel.getBillsHistory()
                1907 -> {
                    val extras = data?.extras
                    if (extras != null) {
                        // The safe cast gives null when the extra is missing or has another type,
                        // which sends control to the generic-message branch.
                        val failure: GeneralServiceException? = (extras.getSerializable("result_throwable") as? GeneralServiceException)

                        if (failure != null) {
                            // Builds a popup action whose one button carries a "quit" action,
                            // titled and worded from the exception.
                            this.actionHandler?.handleAction(
                                Action(
                                    "popup", Action.Data(
                                        popup = Action.Popup(
                                            Action.Button(
                                                Action("quit", null), null),
                                            failure.title, failure.message
                                        )
                                    )
                                ), null
                            )
                        } else {
                            // Bundle.getString with a default falls back to the generic text when
                            // the key is missing or maps to null.
                            val title =
                                extras.getString("result_failure_title", genericErrorTitle)
                            val message = extras.getString(
                                "result_failure_message",
                                genericErrorMessage
                            )
                            // The dialog is skipped when the fragment has no context.
                            context?.let {
                                CustomDialog.CustomDialogData().apply {
                                    this.title = title
                                    this.message = message
                                }.show(it)
                            }
                        }
                    }
                }
                1908 -> {
                    // Setting true re-enters the isUpdating observer, which opens screen 2004 with
                    // this fragment as target under code 2000.
                    billsViewModel.isUpdating.value = true
                }
            }
            7717 -> {
                if (resultCode == Activity.RESULT_OK) {
                    billsViewModel.getBillsHistory()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getTagName(): String {
        return "IntlBillFragment"
    }

    override fun getScreenName(): String {
        return "IntlBillFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is observed against the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(billsViewModel)
        // Inflated without a parent, and the root is returned as the fragment's view.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.intl_layout_bill_fragment,
            null,
            false
        )

        // Runs on every view creation, so coming back from the back stack fetches the history
        // again.
        billsViewModel.getBillsHistory()
        return this.binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        genericErrorTitle = getString(R.string.dialog_error_title)
        genericErrorMessage = getString(R.string.dialog_error_message_unknown)

        // Only a non-empty list updates the screen, so a null or empty emission leaves the
        // previous items shown.
        billsViewModel.bills.observe(viewLifecycleOwner) { billItems ->
            if (!billItems.isNullOrEmpty()) {
                // The first BillsPaymentItem found supplies the session key, and when there is
                // none or its value is null the stored key is left unchanged.
                val paymentItem =
                    billItems.firstOrNull { it is BillsPaymentItem } as? BillsPaymentItem
                paymentItem?.paymentType?.value?.let {sessionKey ->
                    userPreferences.setSessionKey(sessionKey)
                }
                // The whole list is replaced, so a full data-set refresh is needed.
                this@IntlBillFragment.timelineAdapter?.apply {
                    items = billItems
                    notifyDataSetChanged()
                }

                // The rise-up layout animation is replayed on each non-empty emission.
                val controller =
                    AnimationUtils.loadLayoutAnimation(
                        context, R.anim.layout_animation_rise_up
                    )
                binding?.recyclerView?.layoutAnimation = controller
                binding?.recyclerView?.scheduleLayoutAnimation()
            }
        }



        // Only a true value acts, and false or null is ignored.
        billsViewModel.isUpdating.observe(viewLifecycleOwner) { isUpdating ->
            isUpdating?.takeIf { it }?.let {
                tracker.trackChangeCardClick()
                fragmentFactory?.createFragment(2004, false)
                    ?.setTargetFragment(this, 2000)
            }
        }

        // A true value opens screen 30003 without any target fragment.
        billsViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.takeIf { it }?.let {
                fragmentFactory?.createFragment(30003, false)
            }
        }

        // The value is converted to Long before it is passed as the page-load figure.
        billsViewModel.lastUpdated.observe(viewLifecycleOwner) {
            it?.let {
                tracker.trackPageLoaded(it.toLong())
            }
        }

        billsViewModel.isRefreshing.observe(viewLifecycleOwner) { isRefreshing ->
            isRefreshing?.takeIf { it }?.let {
                tracker.trackChangeEmailClick()
                // Opens screen 2006 with "show_nickname" false and this fragment as target under
                // code 2000.
                fragmentFactory?.createFragmentWithArgs(
                    2006, false, Bundle().apply {
                        putBoolean("show_nickname", false)
                    } )?.setTargetFragment(this, 2000)
            }
        }

        // An action that carries a web view exit URL opens in WebViewActivity under code 2000, so
        // a RESULT_OK reloads the bills, and any other action goes to the handler.
        billsViewModel.primaryAction.observe(viewLifecycleOwner) { action ->
            val exitUrl = action?.data?.webView?.exitUrl
            if (exitUrl != null) {
                val intent = WebViewActivity.Launcher.createIntent(requireContext(), action)
                // When createIntent returns null, nothing is launched.
                intent?.let {
                    startActivityForResult(it, 2000)
                }
            } else {
                actionHandler?.handleAction(action, null)
            }
        }

        // The dialog always shows the generic text, whatever the pair holds, and only the second
        // element is recorded with the tag name.
        billsViewModel.error.observe(viewLifecycleOwner) { errorPair ->
            errorPair?.let {
                DialogUtils.createDialog(
                    activity,
                    getString(R.string.dialog_error_title),
                    getString(R.string.dialog_error_message_unknown)
                ).show()
                tracker.recordException(tagName, it.second)
            }
        }

        // The click is tracked on every emission, but the PDF download starts only for a non-empty
        // id.
        billsViewModel.billId.observe(viewLifecycleOwner) { billId ->
            tracker.trackViewPdfClick()
            if (!billId.isNullOrEmpty()) {
                billsViewModel.downloadBillPdf()
            }
        }

        // The confirmation cannot be cancelled, and billEmailRequest runs only through
        // dismissAction, while onCloseAction does nothing.
        billsViewModel.billEmailParams.observe(viewLifecycleOwner) { value ->
            tracker.trackSendEmailClick()
            if (isActivityAlive) {
                CustomDialog.CustomDialogData().apply {
                    title = context?.getString(R.string.resnd_bill_dialog_title)
                    message = context?.getString(R.string.resnd_bill_dialog_message)
                    backgroundColor = R.color.ncl_toolbar_bg_color
                    textColor = R.color.ncl_textColorPrimary
                    iconRes = R.drawable.ic_close_dark
                    primaryButtonText = context?.getString(R.string.yes)
                    secondaryButtonText = context?.getString(R.string.no)
                    cancelable = false

                    dismissAction = Runnable { billsViewModel.billEmailRequest() }
                    onCloseAction = Runnable { }
                }.show(context)
            }
        }

        // A count of 0 shows the success message, and any other value, for example 3, shows the
        // failure message.
        billsViewModel.billCount.observe(viewLifecycleOwner) { value ->
            value?.let {
                if (it == 0) {
                    DialogUtils.createAlertDialog(
                        R.string.resnd_bill_dialog_title,
                        requireActivity(),
                        R.string.resend_bill_success_message
                    ).show()
                } else {
                    DialogUtils.createAlertDialog(
                        R.string.resnd_bill_dialog_title,
                        requireActivity(),
                        R.string.resend_bill_failed_message
                    ).show()
                }
            }
        }

        billsViewModel.capType.observe(viewLifecycleOwner) { value ->
            value?.let {
                if (isActivityAlive) {
                    val arguments = Bundle().apply {
                        putString("type", it.value)
                    }
                    // putString records the key even for a null value, so this check passes
                    // whenever the bundle above was built.
                    require(arguments.containsKey("type")) { "Cap Type must be provided" }
                    CreditCapDialogFragment().apply {
                        this.arguments = arguments
                        // The dialog is shown on the activity's support fragment manager only
                        // while an activity is attached.
                        this@IntlBillFragment.activity?.run {
                            show(this.supportFragmentManager, "CreditCapFragment")
                        }
                    }
                }
            }
        }

        billsViewModel.billHistory.observe(viewLifecycleOwner) {
            it?.let {
                val intent = Intent(activity, PayOutstandingBillsDialog::class.java).apply {
                    // Extras are added by runtime type, and since Boolean and String are
                    // Serializable, the first branch matches each of them.
                    mapOf<String, Any>(
                        "register_listener" to true,
                    ).forEach { (key, value) ->
                        when (value) {
                            is Serializable -> putExtra(key, value)
                            is String -> putExtra(key, value)
                            is Boolean -> putExtra(key, value)
                        }
                    }
                }
                // Results under 7717 reload the history on RESULT_OK.
                startActivityForResult(intent, 7717)
            }
        }

        billsViewModel.billFile.observe(viewLifecycleOwner) { value ->
            value?.let { billFile ->
                CommonUtils.openBillPdf(activity, billFile.fileFormat, billFile.file)
            }
        }


        // Any emission opens screen 2057, and the emitted value is not used.
        billsViewModel.secondaryAction.observe(viewLifecycleOwner) {
            fragmentFactory?.createFragment(2057, false)
        }


        // The payment fields are copied into extras, and the amount is also formatted as the popup
        // subtitle.
        billsViewModel.paymentResult.observe(viewLifecycleOwner) {
            val intent = Intent(activity, CurrentBillPayDialog::class.java)
            intent.putExtra("bill_Id", it.billId)
            intent.putExtra("popup_title", it.popupTitle)
            intent.putExtra("bill_time", it.billDate)
            it.amount.let { updatedAmount ->
                intent.putExtra("bill_amount", updatedAmount)
                intent.putExtra("cardId", it.cardId)
                intent.putExtra(
                    "popup_subtitle",
                    BillsViewModel.formatCurrency(updatedAmount)
                )
                // Launched under 1905, so the outcome is handled by the 1906, 1907 and 1908
                // branches.
                startActivityForResult(intent, 1905)
            }

        }

        // second is the adapter position and first is the payload, so only that row is rebound.
        billsViewModel.autoDebitUpdate.observe(viewLifecycleOwner) { value ->
            this.timelineAdapter?.notifyItemChanged(value.second, value.first)
        }

        billsViewModel.progressVisibility.observe(viewLifecycleOwner) {
            // The emitted value is applied directly as a View visibility constant.
            binding?.loadingView?.visibility = it
        }

        // Starts empty and is filled by the bills observer.
        timelineAdapter = BillsTimelineAdapter(
            emptyList(),
            requireActivity(),
            billsViewModel,
            actionHandler,
            fragmentFactory,

        )

        binding?.recyclerView?.apply {
            // A vertical, non-reversed list.
            layoutManager = LinearLayoutManager(requireActivity().applicationContext,LinearLayoutManager.VERTICAL,false
            )
            adapter = timelineAdapter
        }

        // The listener is tied to this fragment's lifecycle, and getBoolean returns false when
        // "should_refresh" is absent, so such a result does not reload.
        parentFragmentManager.setFragmentResultListener("bill_refresh", this, { requestKey, result ->
            if (requestKey == "bill_refresh" && result.getBoolean("should_refresh")) {
                billsViewModel.getBillsHistory()
               }

        })

        // Tracked once per view creation.
        tracker.trackBillsViewed()

    }
}
