/*
 * Loads the bills once the view is ready, flattens them into single bills and keeps those that
 * OutstandingBillFilter accepts. The collected list goes to PayOutstandingBillsObserver.
 * BillsAdapter binds each bill, and only rows not yet paid get a BillPayClickListener. The dialog
 * holds the payment state: touchListener can block the list, paymentMade decides the result in
 * finish, and showError reports a failure with a fallback message.
 */
package com.alsabex.selfcare.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.UsageFormatter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent.inject

/**
 * Lists the account's bills that still have an amount to pay, each with its own pay button.
 * Started for result (request 7717); the result is OK once a payment went through, so the caller
 * reloads its bills.
 */
class PayOutstandingBillsDialog : BaseDialog() {

    /**
     * Resolved from Koin on the first read of value, in onViewReady.
     */
    @JvmField
    val payNowRepository: Lazy<BillsRepository> = inject(BillsRepository::class.java)

    /**
     * Disposed in clearContent. Once it is disposed, RxJava disposes anything added to it at once.
     */
    @JvmField
    val disposables = CompositeDisposable()

    @JvmField
    var bills: List<BillHistoryModel> = emptyList()

    @JvmField
    var selectedBillId: String? = null

    @JvmField
    var paymentMade = false

    @JvmField
    val adapter = BillsAdapter(this)

    /** Swallows every touch on the list while a payment is running. */
    @JvmField
    val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        // Returning true claims each gesture, so neither the rows nor their pay buttons receive
        // it.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
    }

    lateinit var billList: RecyclerView

    lateinit var progressBar: ProgressBar

    override val title: String
        get() = getString(R.string.pay_outstanding_bills_title)

    override fun getLayoutRes(): Int = R.layout.dialog_pay_outstanding_bills

    override fun onViewReady() {
        billList = findViewById(R.id.pay_outstanding_bills_list)
        progressBar = findViewById(R.id.pay_outstanding_bills_progress)
        billList.layoutManager = LinearLayoutManager(this)
        billList.adapter = adapter
        // The spinner shows from here, and the adapter starts with no bills.
        progressBar.visibility = View.VISIBLE
        // toList waits for the flattened stream to complete, then emits a single list, which is
        // empty if no bill passes the filter.
        payNowRepository.value.bills
                .flatMapObservable { BillsFlattenFunction().apply(it) as Observable<BillHistoryModel> }
                .filter { OutstandingBillFilter(this).test(it) }
                .toList()
                .subscribe(PayOutstandingBillsObserver(this))
    }

    override fun finish() {
        // Without a payment no result is set, so the caller gets the activity's default canceled
        // result.
        if (paymentMade) setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun clearContent() {
        disposables.dispose()
    }

    /** One row a bill: its date, the amount left to pay and a pay button tagged with the bill. */
    class BillsAdapter(@JvmField val host: Any) : RecyclerView.Adapter<BillViewHolder>() {
        @JvmField
        var bills: List<BillHistoryModel> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder =
            BillViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pay_outstanding_bill_item, parent, false))

        override fun getItemCount(): Int = bills.size

        override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
            val bill = bills[position]
            holder.dateText.text = bill.label
            holder.amountText.text = UsageFormatter.formatPrice(bill.payNowPrice)
            holder.progressView.visibility = View.GONE
            // Every field is set on each bind, including a cleared listener and a hidden spinner,
            // because a recycled holder keeps whatever the previous bill left on it.
            val paid = bill.isPaidForOutstandingBillsDialog
            // The tag carries the bill to the click listener, which is given the adapter and the
            // holder.
            holder.payButton.tag = bill
            holder.payButton.isEnabled = !paid
            // A paid bill is dimmed to 40% and disabled, so it cannot be paid again from this
            // list.
            holder.payButton.alpha = if (paid) 0.4f else 1f
            holder.payButton.setText(if (paid) R.string.pay_outstanding_bills_paid else R.string.pay_now_title)
            holder.payButton.setOnClickListener(if (paid) null else BillPayClickListener(this, holder))
        }
    }

    class BillViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val dateText: TextView = view.findViewById(R.id.pay_outstanding_bill_date)
        @JvmField val amountText: TextView = view.findViewById(R.id.pay_outstanding_bill_amount)
        @JvmField val payButton: TextView = view.findViewById(R.id.pay_outstanding_bill_pay)
        @JvmField val progressView: ProgressBar = view.findViewById(R.id.pay_outstanding_bill_progress)
    }

    companion object {
        @JvmField
        val requestCode = 7717

        @JvmStatic
        fun showError(dialog: PayOutstandingBillsDialog, throwable: Throwable) {
            // Uses the throwable's message, or the generic unknown-error text when it has none.
            DialogUtils.createErrorDialog(
                dialog, throwable.message ?: dialog.getString(R.string.dialog_error_message_unknown)
            ).show()
        }
    }
}
