/*
 * Routes clicks from several unrelated screens through one listener, where the integer kind chosen
 * at construction decides both how target is cast and which action runs. Kind 0 opens the full
 * bill history, 1 closes a dialog, and 2 to 4 navigate or go back. Kind 5 records delivery details
 * and opens the order summary, 6 to 9 start registration, diagnosis, reporting or a speed-test
 * error, and any other kind activates a physical card. Because target is cast without checks, a
 * kind paired with the wrong target type throws ClassCastException on click.
 */
package com.alsabex.selfcare.ui.bills

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.OfflineRoamingRatesFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment
import com.alsabex.selfcare.v2.login.EmailSNSRegisterFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import ui.map.MapFragmentFactory
import extensions.navigate

// Shared click listener; `kind` selects which action runs on `target`.
class BillsClickDispatcher(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as BillsAdapter
                val bundle = Bundle()
                // putParcelableArrayList takes an ArrayList, so the list is copied into one; with
                // a null callback the bundle is built but no navigation happens.
                bundle.putParcelableArrayList("bill_history", ArrayList(adapter.billHistoryList))
                adapter.callback?.navigate(2027, false, bundle)
            }
            1 -> (target as CommonActionDialog).onCloseClicked()
            2 -> (target as MapFragmentFactory).navigate(14001, true)
            3 -> (target as OfflineRoamingRatesFragment).listener?.navigate(14006, false)
            4 -> (target as SignatureActivity).onBackPressed()
            5 -> {
                val fragment = target as PriveRiaDeliveryDetailsFragment
                val tracker = fragment.tracker
                // Missing address or delivery slot fields are sent as empty strings, so tracking
                // still runs before the summary opens.
                tracker.trackDeliveryDetails(
                    fragment.goToSummary.text.toString(),
                    Item.PriveRiaDeliveryInfo.getLocalizedText(fragment.requireContext()),
                    fragment.viewModel.address?.addressLine1 ?: "",
                    fragment.viewModel.address?.addressLine2 ?: "",
                    fragment.viewModel.address?.city ?: "",
                    fragment.viewModel.address?.postalCode ?: "",
                    fragment.viewModel.deliverySlot?.timeSlot ?: "",
                    fragment.viewModel.planDetails
                )
                val bundle = Bundle()
                val summaryFragment: Fragment = PriveRiaNewOrderSummaryFragment()
                summaryFragment.arguments = bundle
                // The summary replaces content_container in the child fragment manager and is put
                // on the back stack under its tag, so Back returns to the delivery details.
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.replace(R.id.content_container, summaryFragment, "PriveRiaNewOrderSummaryFragment")
                transaction.addToBackStack("PriveRiaNewOrderSummaryFragment")
                transaction.commit()
            }
            6 -> EmailSNSRegisterFragment.onRegisterClicked(
                target as EmailSNSRegisterFragment
            )
            7 -> (target as NetworkDiagnosisFragment).viewModel.startDiagnosis()
            8 -> {
                val model = (target as ReportDiagnosisFragment).viewModel
                val state = model.diagnosisState
                // A completed diagnosis submits the report. Any other state, including no value
                // yet, starts a new diagnosis and posts Running, which observers receive later on
                // the main thread.
                if (state.value is ReportNetworkIssuesViewModel.DiagnosisState.Completed) {
                    model.submitReport()
                } else {
                    model.startDiagnosis()
                    state.postValue(ReportNetworkIssuesViewModel.DiagnosisState.Running)
                }
            }
            9 -> (target as SpeedTestFragment).viewModel.errorSubject.onNext(2023)
            else -> (target as SphereActivatePhysicalCardFragment).submitActivation()
        }
    }
}
