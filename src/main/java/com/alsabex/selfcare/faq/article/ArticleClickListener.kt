/*
 * Routes one View.OnClickListener across many screens: the action fixed at construction picks how
 * target is cast and what is done with it. No branch checks the type first, so a mismatched action
 * and target fail with a ClassCastException only when the view is clicked. Branches range from
 * retrying a load and refreshing an adapter list to opening dialogs, posting to view model streams
 * and going back through the activity.
 */
package com.alsabex.selfcare.faq.article

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.fragment.registration.CountryItemAdapter
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.faq.view.DobDateListener
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.PromotionDialogFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereUnlockCardSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import com.clevertap.android.sdk.inapp.CTInAppNativeInterstitialFragment
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

// Shared click handler; action selects the target type and the behaviour.
class ArticleClickListener(val action: Int, val target: Any) : View.OnClickListener {
    /**
     * The clicked view is ignored, so one instance can serve any number of views and always does
     * the same thing.
     */
    override fun onClick(view: View?) {
        when(action) {
            // Retry path: the progress bar fades back in over 400 ms and the error layout is
            // hidden before requestData runs, so the loading state shows during the new request.
            0 -> {
                val fragment = target as ArticleFragment
                fragment.loadingProgressBar.animate().alpha(1f).setDuration(400).start()
                fragment.networkErrorLayout.visibility = View.GONE
                fragment.requestData()
            }

            1 -> {
                // Only raises a flag on the adapter's view model; whatever observes showDatePicker
                // opens the picker.
                target as BillsTimelineAdapter
                target.viewModel.showDatePicker.value = true
            }

            2 -> {
                target as CurrentBillPayDialog
                target.onBackPressed()
            }

            3 -> {
                target as CountryItemAdapter
                // Expands from the shown subset to every country. showAll is set first, then
                // displayedItems is refilled from allCountries and the whole list is redrawn.
                target.showAll = true
                target.displayedItems.clear()
                target.displayedItems.addAll(target.allCountries)
                target.notifyDataSetChanged()
            }

            4 -> {
                target as PriveRiaDeliveryDetailsFragment
                val items = target.viewModel.items
                // Nothing opens while the view model has no items. Otherwise the items are copied
                // into an ArrayList, the type putParcelableArrayList takes, and the sheet gets
                // target as its target fragment with request code 10206.
                if (items != null) {
                    val bottomSheet = SphereDeliverySlotBottomSheet()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("items", ArrayList(items))
                    bottomSheet.arguments = bundle
                    bottomSheet.setTargetFragment(
                        target,
                        10206
                    )
                    DialogAndCacheHelpers.showDialog(target, bottomSheet, "SphereDeliverySlotBottomSheet")
                }
            }

            5 -> {
                target as SendEmailTicketFragment
                // The picker opens on today's date unless the field below holds one, and
                // DobDateListener receives the chosen date.
                val mCalendar: Calendar = Calendar.getInstance()
                val mYear = mCalendar.get(Calendar.YEAR)
                val mMonth = mCalendar.get(Calendar.MONTH)
                val mDay = mCalendar.get(Calendar.DAY_OF_MONTH)
                DatePickerDialog(
                    target.requireActivity(), R.style.DatePickerDialogStyle, DobDateListener(target), mYear, mMonth, mDay
                ).apply {
                    // An empty field keeps today's date and sets no maximum; otherwise the text is
                    // parsed with the fragment's dateFormat and the picker moves to it.
                    if (target.dobInput.text.toString().isNotEmpty()) {
                        val date: Date = target.dateFormat.parse(target.dobInput.text.toString())
                        val cal: Calendar = Calendar.getInstance()
                        cal.setTime(date)
                        val year: Int = cal.get(Calendar.YEAR)
                        val month: Int = cal.get(Calendar.MONTH)
                        val day: Int = cal.get(Calendar.DAY_OF_MONTH)
                        datePicker?.updateDate(year, month, day)
                        // Max date: the entered month and day in the current year
                        val maxdate = Calendar.getInstance()
                        val year1 = maxdate[Calendar.YEAR]
                        // Example: a parsed day 15 of month index 2 gives a limit of day 15, month
                        // index 2 in the current year, at the current time of day.
                        maxdate[year1, month] = day
                        datePicker.maxDate = maxdate.getTimeInMillis()

                    }
                }.show()
            }

            6 -> (target as NetworkDiagnosisFragment).viewModel.retest()
            7 -> {
                target as ReportDiagnosisFragment
                // Location and details are stored on the view model before any result is built or
                // the step is completed.
                target.viewModel.location = target.binding.inputText.text.toString()
                target.viewModel.details = target.binding.commentInput.text.toString()
                val viewModel = target.viewModel
                // The message is emitted before the connection check, so it goes out whether or
                // not the device is online.
                viewModel.messageResId.onNext(R.string.report_diagnosis_send_report_instrument)
                // Online, the built results are posted with postValue, which hands them to the
                // main thread later; offline, no results are built and the step is marked complete
                // at once.
                if (viewModel.networkInfo.isConnected()) {
                    viewModel.diagnosisResults.postValue(viewModel.createDiagnosisResults())
                } else {
                    viewModel.stepComplete.onNext(true)
                }
            }

            8 -> (target as PromotionDialogFragment).dismiss()
            9 -> (target as SpeedTestFragment).openSummary()
            10 -> {
                target as SphereUnlockCardSuccessFragment
                // The target fragment, if set, gets request code 100, RESULT_OK and an empty
                // Intent before the screen backs out; a missing target or activity skips that
                // call.
                target.targetFragment?.onActivityResult(
                    100, Activity.RESULT_OK, Intent()
                )
                target.activity?.onBackPressed()
            }
            // Action 11 does nothing once detached, while 12 uses requireActivity, which throws
            // when the fragment has no activity.
            11-> (target as SphereTransactionDetailFragment).activity?.onBackPressed()
            12 -> (target as SphereActivatePassportResultFragment).requireActivity().onBackPressed()
            else ->{
                // Any action outside 0 to 12 lands here and needs a CTInAppNativeInterstitialFragment target.
                // The interstitial's close button (id 199272 in its layout) dismisses the message,
                // clears its GIF and finishes the activity.
                (target as CTInAppNativeInterstitialFragment).view?.findViewById<View>(199272)?.performClick()
            }
        }
    }
}
