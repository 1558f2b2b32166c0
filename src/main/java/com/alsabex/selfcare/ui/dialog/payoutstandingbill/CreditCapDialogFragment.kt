/*
 * Shows a bottom-sheet dialog for paying a credit or roaming cap and sends the payment when the
 * user confirms. The "type" argument goes into the view model, which loads the cap data. Its live
 * data fills the texts and the confirm button, and the loading flag switches between the progress
 * bar and the content. Confirming calls handleCta, which starts the bill service request and
 * pushes the outcome into paySubject or errorSubject. The onStart subscriptions react to either
 * subject by posting a "bill_refresh" result, dismissing, and passing a popup action to the
 * hosting activity.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.actions.ActionHandler
import app.error.ErrorMapper
import app.listeners.Initializer
import io.reactivex.schedulers.Schedulers
import toast.ToastHelper
import app.userprefs.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.UsageFormatter
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.net.URLEncoder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreditCapDialogFragment : Initializer() {

    private val viewModel by viewModel<CreditCapViewModel>()
    private val config: UserPreferences by inject()
    /**
     * Stays null when the context does not implement ActionHandler, and then neither popup is
     * shown.
     */
    private var host: ActionHandler? = null
    /**
     * Holds only the onStart subscriptions. The pay requests from handleCta go into the view
     * model's own disposables, so clearing this set in onStop does not cancel a payment in flight.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? ActionHandler
    }

    companion object {
        const val BASE_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_pay_outstanding_bill_dialog,
            container,
            false
        )
    }

    override fun onStop() {
        // Ends the error and pay subscriptions at stop, so their dismiss and requireContext calls
        // cannot run on a stopped dialog. onStart subscribes them again.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Factory checks only that the key exists, so a null or non-string value still reaches
        // this throw.
        val capType = arguments?.getString("type")
            ?: throw IllegalArgumentException("Required value was null.")
        viewModel.capType = capType
        // Starts loading the cap data. The two observers below render whatever it produces.
        viewModel.requestRefresh(false)
        // The month picker is hidden and the description is blanked until capLiveData delivers an
        // amount.
        this.view?.findViewById<TextInputLayout>(R.id.dialog_month_picker)?.visibility = View.GONE
        this.view?.findViewById<TextView>(R.id.dialog_description)?.text = ""
        // Every emission rebinds all texts and replaces the click listeners, so a repeated
        // emission does not stack extra handleCta calls on one tap.
        viewModel.capLiveData.observe(viewLifecycleOwner, { data ->
            val amount = data.paymentAmount
            this.view?.findViewById<TextView>(R.id.dialog_description)?.text = getString(
                R.string.pay_now_confirmation_message, UsageFormatter.formatPrice(amount), config.sessionKey
            )
            this.view?.findViewById<TextView>(R.id.dialog_title)?.text =
                getString(R.string.paynow_dashboard_credit_cap_title, UsageFormatter.formatPrice(amount))
            this.view?.findViewById<ImageView>(R.id.dismiss_btn)?.setOnClickListener { dismiss() }
            this.view?.findViewById<TextView>(R.id.dialog_total_cost)?.text = UsageFormatter.formatPrice(amount)
            this.view?.findViewById<LoadingTextView>(R.id.dialog_cta)?.apply {
                text = getString(R.string.plus_confirm)
                this.setOnClickListener {
                    handleCta(this)
                }
            }
        })

        // The progress bar and the content container are always shown in opposite states.
        viewModel.isLoading.observe(viewLifecycleOwner, { isLoading ->
            this.view?.findViewById<ProgressBar>(R.id.dialog_progress)?.isVisible = isLoading
            this.view?.findViewById<ConstraintLayout>(R.id.dialog_content_container)?.isVisible =
                !isLoading
        })
    }

    override fun onStart() {
        super.onStart()
        // Results are observed on the main thread because the handler dismisses the dialog and
        // touches the UI.
        viewModel.errorSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The refresh result is set before dismissing, so the listener asks for a bill
                // refresh on failure as well as on success.
                setFragmentResult("bill_refresh", Bundle().apply { putBoolean("should_refresh", true) })
                dismiss()
                val errorMessages = ErrorMapper.fromThrowable(requireContext(), it)
                // The toast runs whenever the elvis left side is null, which covers a missing
                // host.
                host?.handleAction(
                    Action(
                        "popup",
                        data = Action.Data(
                            popup = Action.Popup(
                                title = errorMessages.title,
                                message = errorMessages.message,
                                button = Action.Button(Action("quit", null), null)
                            )
                        )
                    ),
                    null
                ) ?: run {
                    ToastHelper.show(R.string.dialog_error_message_unknown, requireContext())
                }
            }.addTo(disposables)

        viewModel.paySubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // On success the same refresh result is posted, then a popup with no button is
                // sent. Nothing is shown if host is null.
                setFragmentResult("bill_refresh", Bundle().apply { putBoolean("should_refresh", true) })
                dismiss()
                host?.handleAction(
                    Action(
                        "popup",
                        data = Action.Data(
                            popup = Action.Popup(
                                title = getString(R.string.paynow_dashboard_current_dialog_title),
                                message = getString(R.string.pay_now_success_message),
                                button = null
                            )
                        )
                    ),
                    null
                )
            }.addTo(disposables)

    }

    object Factory {
        @JvmStatic
        fun newInstance(bundle: Bundle): CreditCapDialogFragment {
            // Only the key's presence is checked here, and the value is read in onViewCreated.
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Cap Type must be provided")
            }
            val fragment = CreditCapDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Pays the cap that matches the dialog's type, then shows loading and locks the dialog.
    fun handleCta(
        cta: LoadingTextView
    ) {
        // The type is compared to the enum's value strings. If it matches neither, no request is
        // sent, but the button still shows loading and the dialog is still locked.
        val type = viewModel.capType
        val disposables = viewModel.disposables
        if (type == CreditCapViewModel.CapType.CREDIT.value) {
            // Encoding "true" leaves it unchanged, since it contains only letters.
            viewModel.billService
                .creditCapBillPayNowSet(URLEncoder.encode("true", "utf-8"))
                .subscribe(
                    { viewModel.paySubject.onNext(true) },
                    { viewModel.errorSubject.onNext(it) }
                )
                .let { disposables.add(it) }
        } else if (type == CreditCapViewModel.CapType.ROAMING.value) {
            viewModel.billService
                .roamingCapBillPayNowSet(URLEncoder.encode("true", "utf-8"))
                .subscribe(
                    { viewModel.paySubject.onNext(true) },
                    { viewModel.errorSubject.onNext(it) }
                )
                .let { disposables.add(it) }
        }
        // Loading is never turned off here. The dialog is expected to close through either
        // subject's handler.
        cta.setLoading(cta.context, true)
        // Blocks back-press and outside-tap dismissal while the payment request runs.
        isCancelable = false
    }
}
