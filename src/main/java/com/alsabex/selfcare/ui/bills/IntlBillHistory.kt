/*
 * Shows a list of bills that arrives through the fragment arguments, and reacts to view model
 * events that the list's click listeners and requests raise. Observers are registered in onCreate,
 * before any view exists, so they reach the layout only through the nullable binding. A posted
 * bill id starts a PDF download, and the downloaded file is then opened. An id-and-time pair opens
 * a confirm dialog that requests the bill by email, and the count that comes back picks a success
 * or failure alert. Error events may show a dialog and may log an exception.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.BillHistoryCallback
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.DialogUtils
import app.databinding.BillHistoryBaseBinding
import java.io.Serializable
import listeners.BillsListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import bills.tracking.BillsTracker

class IntlBillHistory : BaseFragment() {

    private var historyCallback: BillHistoryCallback? = null
    private var billsListener: BillsListener? = null

    /**
     * Null until onCreateView runs, which is why every observer touches it with safe calls.
     */
    private var binding: BillHistoryBaseBinding? = null

    override fun getScreenName() = "Bill History"

    override fun getToolbarTitle(): String {
        return getString(R.string.bill_history_fragment_title)
    }

    override fun getTagName() = "IntlBillHistory"

    val viewModel by viewModel<BillsViewModel>()
    private val logger by inject<BillsTracker>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both interfaces are optional; if the host does not implement one, its field stays null,
        // and a null callback is then handed to the adapter.
        if (context is BillHistoryCallback)
            historyCallback = context
        if (context is BillsListener)
            billsListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers use the fragment as their lifecycle owner, not the view's, so they stay
        // registered when the view is recreated.
        viewModel.progressVisibility.observe(this) { binding?.progressBar?.visibility = it }
        viewModel.error.observe(this) {
            // The flag decides only whether the user sees a dialog; a non-null second value is
            // logged whatever the flag is.
            if (it?.first == true)
                DialogHelper.showErrorDialog(appContext, getString(R.string.dialog_error_message_unknown))
            it?.second?.run { logger.recordException("IntlBillHistory", this) }
        }
        // The click is tracked on every emission, even a null or empty id, but the download starts
        // only for a non-empty id.
        viewModel.billId.observe(this) {
            logger.trackViewPdfClick()
            if (!it.isNullOrEmpty())
                viewModel.downloadBillPdf()
        }
        viewModel.billEmailParams.observe(this) {
            if (isActivityAlive()) {
                val data = CustomDialog.CustomDialogData().apply {
                    title = context?.getString(R.string.resnd_bill_dialog_title)
                    message = context?.getString(R.string.resnd_bill_dialog_message)
                    backgroundColor = R.color.ncl_toolbar_bg_color
                    textColor = R.color.ncl_textColorPrimary
                    iconRes = R.drawable.ic_close_dark
                    primaryButtonText = context?.getString(R.string.yes)
                    secondaryButtonText = context?.getString(R.string.no)
                    cancelable = false
                    // The email request is tied to the dismiss action, while the close action
                    // below does nothing.
                    dismissAction = Runnable {
                        viewModel.billEmailRequest()
                    }
                }
                data.onCloseAction = Runnable {
                }
                data.show(context)
            }
        }
        viewModel.billCount.observe(this) {
            it?.run {
                // Zero means success; any other non-null count shows the failure message.
                if (this == 0) {
                    val dialog = DialogUtils.createAlertDialog(R.string.resnd_bill_dialog_title, requireActivity(), R.string.resend_bill_success_message)
                    dialog.show()
                } else {
                    val dialog = DialogUtils.createAlertDialog(R.string.resnd_bill_dialog_title, requireActivity(), R.string.resend_bill_failed_message)
                    dialog.show()
                }
            }
        }
        viewModel.billHistory.observe(this) {
            // Any non-null emission opens the outstanding-bills screen; only the register_listener
            // flag is passed, not the emitted value, and the result returns under code 7717.
            it?.run {
                val intent = Intent(activity, PayOutstandingBillsDialog::class.java)
                val params = mutableMapOf<String, Any>(
                    "register_listener" to true
                )
                bindParams(intent, params)
                startActivityForResult(intent, 7717)
            }
        }
        viewModel.billFile.observe(this) {
            it?.apply {
                CommonUtils.openBillPdf(activity, fileFormat, file)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BillHistoryBaseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no bill_history argument, no adapter is attached and the list stays empty.
        arguments?.getParcelableArrayList<BillsTimelineResponse.Bills>("bill_history")
                ?.toList()?.apply {
                    // The adapter shares this view model, so its row click listeners feed the
                    // billId and billEmailParams observers set up in onCreate.
                    val adapter = BillsAdapter(this, requireActivity(), viewModel, historyCallback, true)
                    binding?.historyList?.apply {
                        layoutManager = LinearLayoutManager(this@IntlBillHistory.context, RecyclerView.VERTICAL, false)
                        addItemDecoration(DividerItemDecoration(this@IntlBillHistory.context, DividerItemDecoration.VERTICAL))
                        this.adapter = adapter
                    }
                }
    }

    // Copies the params into the intent's extras.
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun bindParams(intent: Intent, params: MutableMap<String, Any>) {
        // Serializable is tested first, so it also catches String and Boolean values; values of
        // any other type are skipped without error.
        for (key in params.keys) {
            val json = params[key]
            when (json) {
                is Serializable -> intent.putExtra(key, json)
                is String -> intent.putExtra(key, json)
                is Boolean -> intent.putExtra(key, json)
                else -> {
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE2 = 0

    }

}
