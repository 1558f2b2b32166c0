/*
 * A single LiveData observer whose behaviour is chosen by the integer type given at construction;
 * owner and observer are untyped and are cast differently in each branch. Type 0 fills a view's
 * balance header and balance text from a Dashboard. Type 1 routes a Result to a Stripe Google Pay
 * activity. Any other value enables or disables a payment options list and its scrolling. The
 * file-level suppression lets the code reach library members that Kotlin would otherwise hide, and
 * several calls go through callPrivate or readPrivate by member name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.stripe.android.callPrivate
import com.stripe.android.googlepaylauncher.GooglePayLauncherResult
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity
import com.stripe.android.googlepaylauncher.StripeGooglePayViewModel
import com.stripe.android.model.ShippingInformation
import com.stripe.android.paymentsheet.BasePaymentMethodsListFragment
import com.stripe.android.paymentsheet.PaymentOptionsAdapter
import com.stripe.android.readPrivate
import app.datetime.formatWithPattern

class ChangeObserver : Observer<Any?> {
    
    val type: Int;
    val observer: Any
    val owner: Any
    
    /**
     * The pairing of owner and observer must match type; a wrong pairing only fails later in
     * onChanged with a ClassCastException.
     */
    constructor(owner: Any, type: Int, observer: Any) {
        this.owner = owner
        this.type = type
        this.observer = observer
    }
    
    override fun onChanged(data: Any?) {
        if (type == 0) {
            val dialog = owner as View
            val delAcctDialogFragment = observer as SphereDelAcctDialogFragment
            // A null dashboard is allowed: the safe calls pass null as the date argument and set
            // the balance text to null.
            val dashboard = data as Dashboard?
            dialog.findViewById<TextView>(R.id.tvBalanceHeader).text = delAcctDialogFragment.getString(R.string.sphere_del_acct_balance,
            dashboard?.dateUpdated?.formatWithPattern("d MMM, h.mma"))
            dialog.findViewById<TextView>(R.id.tvBalance).text = dashboard?.balance?.format(false)
        } else if (type == 1) {
            val googlePayActivity = owner as StripeGooglePayActivity
            val shippingInformation = observer as ShippingInformation
            val result = data as Result<*>
            // On success, the value and the shipping information go to the activity's
            // onPaymentMethodCreated by name. On failure, the view model's paymentMethod is
            // cleared and an Error result carrying the throwable is posted.
            result.fold({ callPrivate(StripeGooglePayActivity::class.java, googlePayActivity, "onPaymentMethodCreated", it, shippingInformation) }, {
                val viewModel = callPrivate(StripeGooglePayActivity::class.java, googlePayActivity, "getViewModel") as StripeGooglePayViewModel
                viewModel.paymentMethod = null
                viewModel.updateGooglePayResult(GooglePayLauncherResult.Error(it))
            })
        } else {
            val paymentActivity = owner as BasePaymentMethodsListFragment
            val selector = observer
            val boolean = data as Boolean?
            (readPrivate(BasePaymentMethodsListFragment::class.java, paymentActivity, "adapter") as PaymentOptionsAdapter).isEnabled = !boolean!!
            // setCanScroll is looked up by name on the runtime class of observer with a boolean
            // parameter; if no such method exists, a NoSuchMethodException is thrown.
            selector.javaClass.getMethod("setCanScroll", Boolean::class.java).invoke(selector, !boolean)
        }
    }
    
}
