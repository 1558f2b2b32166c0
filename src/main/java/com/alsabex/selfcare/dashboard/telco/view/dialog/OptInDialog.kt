/*
 * Shows a non-cancelable opt-in dialog whose texts come from remote config. Confirm opens a popup
 * that targets this fragment with request code 1234, and the popup's result comes back through
 * onActivityResult. There, RESULT_OK asks the activity-shared ShopViewModel to opt in with the
 * configured promo id, and RESULT_CANCELED closes this dialog. A later optInResult value reports
 * to the hosting activity through Listener. If the activity does not implement Listener, every
 * callback is skipped.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.listeners.BaseDialogFragment
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.OptInRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import app.dialog.SphereMessageDialog
import app.instrumentation.model.InstrumentationLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import toast.ToastHelper
import java.util.Calendar

class OptInDialog : BaseDialogFragment() {
    interface Listener {
        fun onOptInSuccess()

        fun onDismiss()
    }

    /**
     * Lazy, so the remote config object is built on the first .value and then reused by view
     * setup, the popup and result handling.
     */
    val remoteConfig = lazy { FirebaseHelper.create(OptInRC::class.java) }

    val shopViewModel: ShopViewModel by sharedViewModel()

    companion object {
        /** The opt-in button's confirmation popup, for click listeners outside the dialog. */
        fun showOptConfirmationDialog(dialog: OptInDialog) = dialog.showOptConfirmationDialog()
    }

    private var listener: Listener? = null

    private lateinit var txtUnlimitedDataTitle: TextView
    private lateinit var txtUnlimitedDataDetails: TextView
    private lateinit var btnUnlimitedDataConfirm: Button
    private lateinit var btnUnlimitedDataCancel: TextView

    /**
     * Does nothing when the remote config has no popup entry; a missing button block leaves both
     * labels null.
     */
    private fun showOptConfirmationDialog() {
        logClick(R.string.opt_in_cancel_click)
        val _myRc = remoteConfig.value.optInDialog.popup
        if (_myRc != null) {
            val params = SphereMessageDialog.Builder.Params().apply {
                title = _myRc.title
                message = _myRc.message
                positiveLabel = _myRc.button?.cancel
                negativeLabel = _myRc.button?.confirm
            }
            val dialog = SphereMessageDialog()
            // These keys are what the popup reads its texts from; extras go in last, so any extra
            // using the same key replaces the value set above.
            val bundle = Bundle().apply {
                putString("x_title", params.title)
                putString("x_pos_btn", params.positiveLabel)
                putString("x_neg_btn", params.negativeLabel)
                putString("x-msg", params.message)
                putAll(params.extras)
            }
            dialog.apply {
                arguments = bundle
                // The request code must equal the 1234 checked in onActivityResult, since that is
                // how the popup's result reaches this dialog.
                setTargetFragment(this@OptInDialog, 1234)
            }
            // The tag must match the findFragmentByTag lookup in onActivityResult.
            DialogAndCacheHelpers.showDialog(this, dialog, "SphereDialogFragment")
        }
    }

    fun logClick(@StringRes item: Int) {
        InstrumentationLogger.logResourceEvent(item, 56, UserAction.click, ViewIdentifierType.uuid, null, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The popup is dismissed first whatever the result. OK leaves this dialog open until
        // optInResult arrives; any result code other than OK or CANCELED only closes the popup.
        if (requestCode == 1234) {
            fragmentManager?.findFragmentByTag("SphereDialogFragment")?.let {
                (it as DialogFragment).dismiss()
            }
            when (resultCode) {
                Activity.RESULT_OK -> {
                    logClick(R.string.opt_in_popup_confirm_click)
                    shopViewModel.optIn(remoteConfig.value.optInDialog.promoId)
                }
                Activity.RESULT_CANCELED -> {
                    logClick(R.string.opt_in_popup_cancel_click)
                    dismissAllowingStateLoss()
                    listener?.onDismiss()
                }
                else -> {
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so the listener stays null when the activity does not implement Listener.
        listener = context as? Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        // Back presses and outside touches do not close the dialog, so only its buttons end it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_unlimited_data_opt_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        txtUnlimitedDataTitle = view.findViewById(R.id.txtUnlimitedDataTitle)
        txtUnlimitedDataDetails = view.findViewById(R.id.txtUnlimitedDataDetails)
        btnUnlimitedDataConfirm = view.findViewById(R.id.btnUnlimitedDataConfirm)
        btnUnlimitedDataCancel = view.findViewById(R.id.btnUnlimitedDataCancel)

        // A missing or empty config string leaves the layout's default text in place.
        with(remoteConfig.value.optInDialog) {
            title?.takeIf { it.isNotEmpty() }?.let { txtUnlimitedDataTitle.text = it }
            subtitle?.takeIf { it.isNotEmpty() }?.let {
                val triggeredDay: Int = this.triggeredDay

                // Last day of this month, or of next month once the trigger day has been reached
                val targetMonth = with(Calendar.getInstance()) {
                    // Example: with trigger day 20, on the 15th 20 > 15 adds no month, giving the
                    // last day of this month; on the 20th or later one month is added, giving the
                    // last day of next month.
                    add(Calendar.MONTH, if (triggeredDay > get(Calendar.DAY_OF_MONTH)) 0 else 1)
                    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                    time
                }

                val date = CommonUtils.formatDayMonth(targetMonth)
                // Every "<date>" placeholder in the subtitle is replaced, not only the first.
                txtUnlimitedDataDetails.text = it.replace("<date>", date)
            }
            optInButton?.takeIf { it.isNotEmpty() }?.let { btnUnlimitedDataConfirm.text = it }
            optOutButton?.takeIf { it.isNotEmpty() }?.let { btnUnlimitedDataCancel.text = it }
        }

        // Each new result hides the progress and then calls onDismiss before onOptInSuccess; this
        // code does not dismiss the dialog itself.
        shopViewModel.optInResult.observe(this, Observer {
            replaceProgress(false, false)
            listener?.onDismiss()
            listener?.onOptInSuccess()
        })

        shopViewModel.error.observe(this, Observer {
            // Only true shows the toast; false and null are ignored, and so is an error that
            // arrives once no context is attached.
            if (it == true) {
                context?.run {
                    ToastHelper.show(R.string.dialog_error_message_unknown, this)
                }
            }
        })

        btnUnlimitedDataConfirm.setOnClickListener { showOptConfirmationDialog() }
        // Cancel only tells the listener; closing the dialog is left to the listener.
        btnUnlimitedDataCancel.setOnClickListener { listener?.onDismiss() }
    }

}
