/*
 * Sends a click to one of twelve behaviours chosen by kind, and casts owner to the type that
 * branch needs. The branches invoke a callback, open confirmation dialogs, close dialogs, return
 * results to other fragments, go back, open a start-date picker for a purchase, and handle Stripe
 * payment-sheet and payment-method actions. The file-level Suppress lets branches reach members
 * that Kotlin visibility would otherwise block. A caller must pass a kind that matches its owner's
 * type, or the cast throws at click time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.quilt.adapter.cadapters

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInDialog
import com.alsabex.selfcare.util.webview.WebViewFragment
import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopDateSetListener
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.QPurchaseDialog
import com.alsabex.selfcare.v2.shop.view.EntertainerConfirmDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereLostCardDialogFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereSuccessActivationFragment
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.view.PaymentMethodsAdapter
import shop.analytics.ShopTracker
import java.util.Calendar
import java.util.Date

/**
 * Click listener shared by several screens; [kind] selects how [owner] is handled.
 */
class ViewClickListener(
    val kind: Int,
    val owner: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The callback receives the clicked view, and its return value is ignored.
                val callback = owner as (Any?) -> Any?
                callback.invoke(v)
            }
            1 -> {
                val dialog = owner as OptInDialog
                OptInDialog.showOptConfirmationDialog(dialog)
            }
            2 -> {
                val holder = owner as WebViewFragment.ToolbarHolder
                holder.closeCallback.invoke(v, 0)
            }
            3 -> {
                val fragment = owner as ReinstateTerminateFragment
                ReinstateTerminateFragment.showReinstateConfirmation(fragment)
            }
            4 -> {
                val dialog = owner as QPurchaseDialog
                // The picker is built on today's date from this calendar, and the updateDate call
                // below then moves it to the date already selected.
                val now = QPurchaseDialog.createSingaporeCalendar()
                val year = now.get(Calendar.YEAR)
                val month = now.get(Calendar.MONTH)
                val day = now.get(Calendar.DAY_OF_MONTH)
                val picker = DatePickerDialog(
                    dialog.context,
                    R.style.DatePickerDialogStyle,
                    TelcoShopDateSetListener(dialog),
                    year,
                    month,
                    day
                )
                // minDate is the current instant, so days before today cannot be picked.
                picker.datePicker.minDate = Date().time
                // A second calendar is created so that adding days does not change the one the
                // picker was opened with.
                val max = QPurchaseDialog.createSingaporeCalendar()
                // The latest pickable day is today plus maxStartDay. When maxStartDay is null no
                // latest day is set.
                dialog.selectedVariant.maxStartDay?.let { days ->
                    max.add(Calendar.DAY_OF_MONTH, days)
                    picker.datePicker.maxDate = max.timeInMillis
                }
                val selected = dialog.selectedDate
                // Calendar.DATE and DAY_OF_MONTH are the same field, so the day is read the same
                // way as today's day above.
                picker.datePicker.updateDate(
                    selected.get(Calendar.YEAR),
                    selected.get(Calendar.MONTH),
                    selected.get(Calendar.DATE)
                )
                picker.show()
            }
            5 -> {
                val fragment = owner as EntertainerConfirmDialogFragment
                (fragment.tracker.value as ShopTracker).trackPurchaseCloseClick()
                fragment.dialog?.dismiss()
            }
            6 -> {
                val fragment = owner as SphereLostCardDialogFragment
                // The result is RESULT_OK with no data. When there is no target fragment the call
                // is skipped and the dialog is still dismissed.
                fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, null)
                fragment.dialog?.dismiss()
            }
            7 -> {
                val fragment = owner as SphereActivatePassportFragment
                fragment.requireActivity().onBackPressed()
            }
            8 -> {
                val fragment = owner as RebuyStatusFragment
                // the request code is the hash of the companion object
                fragment.requireParentFragment().onActivityResult(
                    RebuyStatusFragment.Companion.hashCode(),
                    8,
                    null
                )
            }
            9 -> {
                val fragment = owner as SphereSuccessActivationFragment
                fragment.shouldHandleBack()
            }
            10 -> {
                val sheet = owner as BaseSheetActivity<*>
                // A disabled toolbar ignores the click. With an empty back stack the click cancels
                // the sheet through its view model; otherwise the keyboard is hidden and one back
                // step is taken.
                if (sheet.toolbar.isEnabled) {
                    if (sheet.supportFragmentManager.backStackEntryCount == 0) {
                        sheet.viewModel.onUserCancel()
                    } else {
                        com.stripe.android.view.KeyboardController(sheet).hide()
                        sheet.onBackPressed()
                    }
                }
            }
            else -> {
                // Any kind above 10 ends here. The adapter's add-payment-method args are replaced
                // with addFpxArgs, and the LiveData is cast to MutableLiveData so that its value
                // can be set.
                val adapter = owner as PaymentMethodsAdapter
                (adapter.addPaymentMethodArgs as androidx.lifecycle.MutableLiveData).value = adapter.addFpxArgs
            }
        }
    }
}
