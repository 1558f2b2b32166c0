/*
 * Activity shown as a bill-payment popup. onCreate reads the bill id, amount and popup texts from
 * the intent extras and fills the layout. The submit button gets a listener only when a bill id is
 * present and the amount is above zero. The two payment handlers wrap this activity, so they can
 * set its result and finish it. Subscriptions are disposed in onDestroy, and start and stop are
 * reported to New Relic's ApplicationStateMonitor.
 */
package com.alsabex.selfcare.ui.dialog

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillPaymentResponse
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import disposables.DisposableBag
import app.listeners.SwitchClickListener
import org.koin.android.ext.android.inject
import java.math.BigDecimal

@Instrumented
class CurrentBillPayDialog : AppCompatActivity() {

    /**
     * Resolved lazily by Koin on first access, not when the activity is constructed.
     */
    val billsModel: BillsRepository by inject()

    /**
     * Disposed in onDestroy, and only when it holds at least one entry.
     */
    val disposables = DisposableBag()

    lateinit var progressBar : ProgressBar
    lateinit var submitButton : TextView

    /**
     * Set in onCreate; PaymentResultCallback reads them as fallbacks, so they must not be read
     * before onCreate runs.
     */
    lateinit var genericErrorTitle: String
    lateinit var genericErrorMessage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_current_bill_pay_popup)

        genericErrorMessage = getString(R.string.dialog_error_message_unknown)
        genericErrorTitle = getString(R.string.dialog_error_title)

        val button : TextView = findViewById(R.id.close)
        submitButton = findViewById(R.id.btn_done)

        progressBar = findViewById(R.id.progress)

        val title = findViewById<TextView>(R.id.header)
        val stitle = findViewById<TextView>(R.id.subtitle_text)
        val bstitle = findViewById<TextView>(R.id.bottom_text)
        val body = findViewById<TextView>(R.id.body_text)

        // Both stay null when the intent has no extras, which leaves the submit button without a
        // listener.
        var amount : Currency? = null
        var billId : String? = null

        // Values from the intent
        val params: Bundle? = intent.extras
        if (params != null) {
            billId = params.getString("bill_Id")
            amount = params.getParcelable("bill_amount") as Currency?
            val cardId = params.getString("bill_Id")
            title.text = params.getString("popup_title")
            stitle.text = params.getString("popup_subtitle")
            // takeLast(4) returns the whole string when it is shorter than four characters.
            body.text = String.format(this.getString(R.string.current_bill_pay_dialog_body), params.getString("cardId")?.takeLast(4))
        }

        button.setOnClickListener{
            finish()
        }
        // A missing amount becomes ZERO, so the check below fails and submit does nothing.
        val value : BigDecimal = amount?.value ?: BigDecimal.ZERO
        // compareTo ignores scale, so an amount of 0.00 counts as zero just as 0 does; an amount
        // of 12.50 passes.
        if (!billId.isNullOrEmpty() && value.compareTo(BigDecimal.ZERO) > 0) {
            // toPlainString avoids exponent notation, so a value of 1E+2 is passed on as "100".
            submitButton.setOnClickListener(
                    DialogActionClickListener(0,
                            this,
                            value.toPlainString(), billId)
            )
        }

        bstitle.setOnClickListener(
                SwitchClickListener(
                        2,
                        this
                )
        )
    }

    /** The payment call's result handler, then its error handler. */
    fun paymentResultCallback(): (BillPaymentResponse) -> Unit = PaymentResultCallback(this)

    /**
     * PaymentErrorCallback accepts Any?, so it can be returned where a (Throwable) -> Unit is
     * expected.
     */
    fun paymentErrorCallback(): (Throwable) -> Unit = PaymentErrorCallback(this)

    override fun onDestroy() {
        if (this.disposables.size() > 0)
            this.disposables.dispose()

        super.onDestroy()
    }
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }
    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
