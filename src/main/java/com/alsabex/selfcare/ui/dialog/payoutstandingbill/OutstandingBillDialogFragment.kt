/*
 * Shows a bottom-sheet dialog that loads bill history, fills a month dropdown with the bills'
 * labels, shows the unpaid total and pays the selected bill when the call-to-action is tapped.
 * LiveData observers bound to the view lifecycle drive the UI. Two Rx subscriptions on the error
 * and payment subjects dismiss the dialog and pass a "popup" Action to the host's ActionHandler.
 * Those subscriptions are disposed at the view's ON_DESTROY, so each created view holds its own
 * pair.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import actions.ActionHandler

import base.Initializer

import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.au.R

import app.error.ErrorMapper

import org.koin.androidx.viewmodel.ext.android.viewModel

import toast.ToastHelper

class OutstandingBillDialogFragment : Initializer() {

    val viewModel: PayOutstandingBillViewModel by viewModel()

    /**
     * Null when the attached context does not implement ActionHandler; payment results are then
     * dropped and errors fall back to a toast.
     */
    private var listener: ActionHandler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionHandler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.bottom_sheet_pay_outstanding_bill_dialog,
            container,
            false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view triggers a fresh fetch.
        viewModel.getBillHistory()

        view.findViewById<ImageView>(R.id.dismiss_btn)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<LoadingTextView>(R.id.dialog_cta)?.setOnClickListener {
            payOutstandingBill(it)
        }

        viewModel.getData().observe(viewLifecycleOwner) {
            val dropDownListAdapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_expandable_list_item_1,
                it.map { model -> model.label }
            )
            getView()?.apply {
                findViewById<AutoCompleteTextView>(R.id.monthDropdownList)?.apply {
                    setAdapter(dropDownListAdapter)
                    // The listener gets the same list that built the adapter, so a dropdown
                    // position indexes straight into it.
                    onItemClickListener = BillItemClickListener(this@OutstandingBillDialogFragment, it)
                    // TYPE_NULL stops the soft keyboard from opening, so the field can only be
                    // picked from, not typed into.
                    inputType = InputType.TYPE_NULL
                }
            }
        }
        // Any loading update hides the progress bar and reveals the content
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            getView()?.findViewById<ProgressBar>(R.id.dialog_progress)?.let {
                it.visibility = View.GONE
            }
            getView()?.findViewById<ConstraintLayout>(R.id.dialog_content_container)?.let {
                it.visibility = View.VISIBLE
            }
        }

        val errorSubscription = viewModel.errorSubject.subscribe {
            dismiss()
            val error = ErrorMapper.fromThrowable(requireContext(), it)
            // The toast after ?: runs when listener is null, or when handleAction itself returns
            // null.
            listener?.handleAction(
                Action(
                    "popup",
                    Action.Data(
                        popup = Action.Popup(
                            Action.Button(Action("quit", null), null),
                            error.title,
                            error.message,
                        )
                    )
                ),
                null
            ) ?: ToastHelper.showToast(R.string.dialog_error_message_unknown, requireContext())
        }
        val paymentSubscription = viewModel.paymentSubject.subscribe {
            dismiss()
            // The payment result's toPopupData() becomes the popup content; with no listener the
            // dialog just closes.
            listener?.handleAction(Action("popup", it.toPopupData()), null)
        }
        // Disposing on the view's lifecycle rather than the fragment's keeps a recreated view from
        // stacking extra subscriptions.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                errorSubscription.dispose()
                paymentSubscription.dispose()
            }
        })

        viewModel.unpaidPriceText.observe(viewLifecycleOwner) {
            getView()?.apply {
                val dialogTotalCost = findViewById<TextView>(R.id.dialog_total_cost)
                dialogTotalCost?.text = it
            }
        }
    }

    /**
     * Does nothing when no bill is selected. Otherwise it sends the bill's pay-now price as a
     * string with its id and puts the button into loading state. It then blocks user dismissal
     * until the error or payment subject closes the dialog. The cast holds because only the
     * dialog_cta LoadingTextView calls this.
     */
    fun payOutstandingBill(view: View) {


        viewModel.selectedBill.value?.let { bill ->
            viewModel.payOutstandingBill(bill.payNowPrice.value.toString(), bill.id)
            (view as LoadingTextView).setLoading(view.context, true)
            isCancelable = false
        }
    }
}
