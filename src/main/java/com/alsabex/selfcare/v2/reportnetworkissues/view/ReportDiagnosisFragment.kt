/*
 * Hosts the report-diagnosis form and its embedded speed test panel, restoring earlier speed test
 * and auto-diagnosis results from arguments and wiring view model streams to views, logging and a
 * confirmation dialog. onCreateView must run before onViewCreated, because the listeners and
 * observers read the bindings it assigns. Reactive subscriptions are collected in viewDisposers
 * and released in onDestroyView, while LiveData observers are tied to viewLifecycleOwner. When
 * stepComplete emits true, a dialog targeting this fragment is shown, and its OK result dismisses
 * the dialog and posts freshly built diagnosis results.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import analytics.logClickAction
import ui.map.MapFragmentFactory
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.article.ArticleClickListener
import app.ui.widgets.ScreenClickListener
import com.alsabex.selfcare.ui.bills.BillsClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.FragmentObserver
import com.alsabex.selfcare.ui.notification.TaggedObserver
import com.alsabex.selfcare.v2.main.DispatchObserver
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.SpeedTestState
import app.databinding.ButtonBarBinding
import app.databinding.FormBinding
import app.dialog.SphereMessageDialog
import com.alsabex.selfcare.ui.activity.ViewClickDispatcher
import instrumentation.logUserAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences

class ReportDiagnosisFragment : BaseFragment() {
    val viewModel: ReportNetworkIssuesViewModel by viewModel()
    private val networkRepository: CredentialsPreferences by inject()
    private val diagnosticsRepository: SecurePreferences by inject()
    /**
     * Read-only aliases that expose the two injected preference stores to collaborators that
     * receive this fragment.
     */
    val userPreferences: SecurePreferences get() = diagnosticsRepository
    val accountPreferences: CredentialsPreferences get() = networkRepository

    /**
     * Set in onAttach and stays null when the attaching context does not implement
     * MapFragmentFactory.
     */
    private var host: MapFragmentFactory? = null
    /**
     * Holds dispose actions for subscriptions made in onViewCreated; onDestroyView runs and clears
     * them so each view instance releases only its own subscriptions.
     */
    private val viewDisposers = mutableListOf<() -> Unit>()
    lateinit var binding: FormBinding
    lateinit var speedTestViewBinding: ButtonBarBinding
    /**
     * Points at the nested layoutSpeedTest binding, so it is valid only after onCreateView.
     */
    val speedTestBinding: ButtonBarBinding get() = speedTestViewBinding

    override fun getTagName() = ReportDiagnosisFragment::class.java.simpleName
    override fun getScreenName() = ReportDiagnosisFragment::class.java.simpleName
    override fun getToolbarTitle(): String = getString(R.string.network_diagnosis_title)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With resize mode, the window layout is resized instead of being covered when the soft
        // keyboard opens.
        host = context as? MapFragmentFactory
        (context as? Activity)?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormBinding.inflate(inflater, container, false)
        speedTestViewBinding = binding.layoutSpeedTest

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logUserAction(R.string.report_diagnosis_page_id, UserAction.viewLoaded, ViewIdentifierType.uuid)

        binding.question2Group.setOnCheckedChangeListener(Question2CheckedListener(this))
        binding.question3Group.setOnCheckedChangeListener(Question3CheckedListener(this))
        binding.choiceButton.setOnClickListener(BillsClickDispatcher(8, this))
        binding.actionButton.setOnClickListener(ArticleClickListener(7, this))
        with(viewModel) {
            (arguments?.getSerializable("speed_test_key") as? NetworkDiagnosisResults.SpeedTestResults)?.let {
                speedTestResults = it
                if (it.isComplete()) speedTestState.postValue(SpeedTestState.Restored)
            }
            (arguments?.getSerializable("auto_diagnosis_bundle_key") as? NetworkDiagnosisResults.AutoDiagnosis)?.let { autoDiagnosis = it }

            diagnosisResults.observe(viewLifecycleOwner, FragmentResultObserver(0, this@ReportDiagnosisFragment))

            // Only a true emission opens the dialog; false is ignored.
            stepComplete.subscribe {
                if (it) {
                    val dialog = SphereMessageDialog.Builder.create {
                        title = getString(R.string.report_diagnosis_no_internet_check_title)
                        message = getString(R.string.report_diagnosis_no_internet_check_message)
                        positiveLabel = getString(R.string.btn_got_it)
                    }
                    // The result comes back in onActivityResult with request code 234
                    dialog.setTargetFragment(this@ReportDiagnosisFragment, 234)
                    DialogAndCacheHelpers.showDialog(this@ReportDiagnosisFragment, dialog, "SphereDialogFragment")
                }
            }.let { d -> viewDisposers.add { d.dispose() } }
            // Each speed test result is logged with its parameters, built using the stored
            // normalized phone number.
            resultsSubject.subscribe {
                logUserAction(R.string.speed_test_results, UserAction.speedTest, ViewIdentifierType.uuid, input = it.toParamMap(networkRepository.normalizedPhoneNumber))
            }.let { d -> viewDisposers.add { d.dispose() } }
            messageResId.subscribe {
                logClick(it)
            }.let { d -> viewDisposers.add { d.dispose() } }
            // speedTestChoice and speedTestState are each observed twice, here and again below, so
            // both observers of a value run on every emission.
            speedTestChoice.observe(viewLifecycleOwner, TaggedObserver(3, this@ReportDiagnosisFragment))
            speedTestState.observe(viewLifecycleOwner, FragmentObserver(3, this@ReportDiagnosisFragment))

            with(speedTestViewBinding) {
                btnRetestSpeed.setOnClickListener(ScreenClickListener(7, this@ReportDiagnosisFragment))
                btnSubmit.setOnClickListener(ViewClickDispatcher(4, this@ReportDiagnosisFragment))
            }

            // The inner with rebinds this to the view model, which the observers below receive
            // alongside the fragment.
            with(viewModel) {
                speedTestChoice.observe(viewLifecycleOwner, SpeedTestStateObserver(this@ReportDiagnosisFragment, this))
                speedTestState.observe(viewLifecycleOwner, DispatchObserver(this@ReportDiagnosisFragment, 1, this))
                latencyMs.observe(viewLifecycleOwner, NetworkStateObserver(1, this@ReportDiagnosisFragment))
                downloadSpeed.observe(viewLifecycleOwner, SpeedTestRatingObserver(this@ReportDiagnosisFragment, this))
                locationName.observe(viewLifecycleOwner) { speedTestViewBinding.bbLocation.text = it }
                serverName.observe(viewLifecycleOwner) { speedTestViewBinding.serverName.text = it }
            }
        }
    }

    override fun onDestroyView() {
        // Runs every collected dispose action, then clears the list so a recreated view starts
        // empty and old actions never run twice.
        viewDisposers.forEach { it() }
        viewDisposers.clear()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any other result code for this request leaves the dialog and the results untouched.
            234 -> if (resultCode == Activity.RESULT_OK) {
                DialogAndCacheHelpers.dismissDialog(this, "SphereDialogFragment")
                // Rebuilds results from the view model's current data and posts them, which
                // reaches the diagnosisResults observer registered in onViewCreated.
                viewModel.diagnosisResults.postValue(viewModel.createDiagnosisResults())
            }
        }
    }

    private fun logClick(id: Int) {
        // Every click is logged under the report diagnosis page id, with the given id as the
        // clicked element.
        logClickAction(R.string.report_diagnosis_page_id, id, UserAction.click, identifierType = ViewIdentifierType.uuid)
    }
}
