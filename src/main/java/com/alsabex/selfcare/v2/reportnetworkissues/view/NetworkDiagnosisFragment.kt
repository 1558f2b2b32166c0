/*
 * Runs the network diagnosis screen. onCreateView inflates one layout and keeps a binding for each
 * included step: start page, connectivity, plan, data balance, speed test and completion.
 * onViewCreated then wires those views to ReportNetworkIssuesViewModel. Clicks only forward to
 * view model methods, and the view model drives the screen back through LiveData observed with
 * viewLifecycleOwner and through Rx streams held in viewDisposables until onDestroyView.
 * Navigation goes through a host activity that implements MapFragmentFactory, found in onAttach.
 * Location permission and two message dialogs report back through onRequestPermissionsResult and
 * onActivityResult, told apart by the companion's request codes.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment

import analytics.AnalyticsLogger
import app.dialog.SphereMessageDialog
import app.instrumentation.model.InstrumentationLogger
import ui.map.MapFragmentFactory
import toast.ToastHelper
import app.userprefs.CredentialsPreferences

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

import app.databinding.ButtonBarBinding
import app.databinding.CompletionBaseBinding
import app.databinding.InternetConnectivityBaseBinding
import app.databinding.LottieCardBaseBinding
import app.databinding.LottieStatusBinding
import app.databinding.LayoutNetworkDiagnosisBinding as NetworkDiagnosisBinding
import app.databinding.LayoutNetworkDiagnosisStartBinding as StartPageBinding

import android.widget.TextView
import com.alsabex.selfcare.help.MultiCaseObserver
import com.alsabex.selfcare.stripe.StripeChangeObserver
import com.alsabex.selfcare.ui.contacts.UiStateObserver
import com.alsabex.selfcare.ui.dialog.discount.ContextObserver
import com.alsabex.selfcare.ui.fragment.ChangeObserver
import com.alsabex.selfcare.v2.ecosystem.pg.view.SwitchingObserver
import com.alsabex.selfcare.v2.nps.view.fragment.FragmentStateObserver
import com.alsabex.selfcare.v2.priveria.view.BackStackOrObserverHandler
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.DataBalanceState
import disposables.DisposableBag
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NetworkDiagnosisFragment : BaseFragment() {

    /**
     * All seven bindings are assigned in onCreateView, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NetworkDiagnosisBinding
    lateinit var startPageViewBinding: StartPageBinding
    lateinit var internetConnViewBinding: InternetConnectivityBaseBinding
    lateinit var dataBalViewBinding: LottieStatusBinding
    lateinit var speedTestViewBinding: ButtonBarBinding
    lateinit var completionViewBinding: CompletionBaseBinding
    lateinit var planSubscriptionBinding: LottieCardBaseBinding

    /**
     * Set in onAttach and null when the host does not implement MapFragmentFactory, in which case
     * every navigation call made through it does nothing.
     */
    var listener: MapFragmentFactory? = null
    /**
     * Collects every Rx subscription made in onViewCreated and is cleared in onDestroyView, so a
     * recreated view starts with fresh subscriptions.
     */
    private val viewDisposables = DisposableBag()

    /** The names the shared observers give to the plan and speed test steps. */
    val planSubViewBinding: LottieCardBaseBinding get() = planSubscriptionBinding
    val speedTestBinding: ButtonBarBinding get() = speedTestViewBinding

    /**
     * Koin view model scoped to this fragment, shared by every observer and click handler below.
     */
    val viewModel: ReportNetworkIssuesViewModel by viewModel()
    /**
     * Used only to supply the user id when speed test results are logged.
     */
    val diagnosisService: CredentialsPreferences by inject()


    /**
     * The tag name and the screen name are both TAG.
     */
    override fun getTagName(): String {
        return TAG
    }

    override fun getScreenName(): String {
        return TAG
    }

    override fun getToolbarTitle(): String {
        return this.getString(R.string.network_diagnosis_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = NetworkDiagnosisBinding.inflate(
            inflater,
            container,
            false
        )

        // The step bindings come from the included layouts and must be set before the root is
        // returned, since onViewCreated uses them at once.
        startPageViewBinding = binding.inclLlStartPage
        internetConnViewBinding = binding.layoutInternetConnectivity
        planSubscriptionBinding = binding.layoutPlanSubscription
        dataBalViewBinding = binding.layoutDataBalance
        speedTestViewBinding = binding.layoutSpeedTest
        completionViewBinding = binding.layoutDiagnosisCompletion

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the page-load event; the literal arguments are passed through as they are.
        InstrumentationLogger.logResourceEvent(
            R.string.network_diagnosis_page_id,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
        ClevertapUtils.trackEvent(R.string.ct_help_network_diagnosis, null)
        viewModel.apply {
            // The start page is shown at once; the other steps' visibility is left to the
            // observers registered below.
            startPageViewBinding.contentView.visibility = View.VISIBLE

            // Start the diagnosis once location access is available, otherwise ask for it
            viewDisposables += startDiagnosis.subscribe {
                // Only coarse location decides whether the check starts, although the request also
                // asks for fine location.
                val hasCoarsePermission = ToastHelper.hasPermission(
                    this@NetworkDiagnosisFragment.requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )

                if (hasCoarsePermission) {
                    // Setting Checking here triggers both connectivityState observers registered
                    // further down.
                    viewModel.connectivityState.value =
                        ReportNetworkIssuesViewModel.ConnectivityState.Checking
                } else {
                    // The answer comes back in onRequestPermissionsResult under REQ_PER.
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), REQ_PER)
                }
            }

            // Each emission is treated as a destination id. Both result bundles are built when the
            // emission arrives, so they reflect the view model's state at that moment, and the
            // whole step is skipped when there is no listener.
            viewDisposables += titleResId.subscribe { settingsItemId ->
                listener?.let {
                    val bundle = Bundle().apply {
                        putSerializable("speed_test_key", viewModel.buildSpeedTestResults())
                        putSerializable("auto_diagnosis_bundle_key", viewModel.buildAutoDiagnosis())
                    }
                    it.createFragmentWithArgs(settingsItemId, false, bundle)
                }
            }

            // Each emission becomes an Intent that is started directly; startActivity throws
            // ActivityNotFoundException if no activity handles it.
            viewDisposables += messageText.subscribe { uri ->
                val intent = Intent(uri)
                startActivity(intent)
            }

            viewDisposables += dialogResId.subscribe { destination -> listener?.createFragment(destination, true) }

            // A false value is ignored. On true, the current screen is popped first and
            // destination 2023 is opened after that.
            viewDisposables += retrySubject.subscribe { value ->
                if (value) {

                    activity?.onBackPressed()

                    listener?.createFragment(2023, false)

                }
            }

            // The no-data dialog targets this fragment with REQ_DATA_NETWORK, so its positive
            // button is handled in onActivityResult, which then opens destination 1001.
            viewDisposables += returnToDashboard.subscribe { value ->
                if (value) {
                    val dialog = SphereMessageDialog.Builder.create {
                        title = getString(R.string.network_diagnosis_no_data_title)
                        message = getString(R.string.network_diagnosis_no_data_message)
                        positiveLabel = getString(R.string.network_diagnosis_no_data_button)
                    }
                    dialog.setTargetFragment(this@NetworkDiagnosisFragment, REQ_DATA_NETWORK)
                    DialogAndCacheHelpers.showDialog(this@NetworkDiagnosisFragment, dialog, SPHERE_TAG)
                }
            }

            // Every speed test result is logged with parameters built from the result and the
            // current user id.
            viewDisposables += resultsSubject.subscribe { result ->
                InstrumentationLogger.logResourceEvent(
                    R.string.speed_test_results,
                    24,
                    UserAction.speedTest,
                    ViewIdentifierType.uuid,
                    null,
                    result.toParamMap(diagnosisService.getUserId())
                )
            }

            // Each emitted value is logged as a click on the diagnosis page.
            viewDisposables += messageResId.subscribe { value ->
                AnalyticsLogger.logClick(
                    R.string.network_diagnosis_page_id,
                    value,
                    40,
                    UserAction.click,
                    ViewIdentifierType.uuid,
                    null
                )
            }
        }

        // planState gets three observers (here, below with DiagnosisStateObserver, and with
        // ContextObserver). Each one builds a new helper object for every change and skips null
        // values.
        viewModel.planState.observe(viewLifecycleOwner, { state ->
            state?.let { result -> StripeChangeObserver(1, this@NetworkDiagnosisFragment).onChanged(result) }
        })

        viewModel.dataBalanceState.observe(viewLifecycleOwner, { planState ->
            planState?.let { result -> SwitchingObserver<DataBalanceState>(SwitchingObserver.DATA_BALANCE_ERROR, this@NetworkDiagnosisFragment).onChanged(result) }
        })

        // Unlike the planState observers, this one passes a null connectivity state straight to
        // the helper.
        viewModel.connectivityState.observe(viewLifecycleOwner, { value ->
            ChangeObserver(2, this@NetworkDiagnosisFragment).onChanged(value)
        })

        // speedTestChoice is observed twice; the second observer uses UiStateObserver further
        // down.
        viewModel.speedTestChoice.observe(viewLifecycleOwner, { value ->
            SpeedTestObserver(this@NetworkDiagnosisFragment, 0, viewModel).onChanged(value)
        })

        // diagnosisStep also has a second observer at the end of this method, which skips nulls;
        // this one does not.
        viewModel.diagnosisStep.observe(viewLifecycleOwner, { diagStep ->
            NetworkStateObserver(0, this@NetworkDiagnosisFragment).onChanged(diagStep)
        })

        startPageViewBinding.primaryButton.setOnClickListener {
            viewModel.onStartClicked()
        }

        // Opens the system details page for this app's own package, where the user can change its
        // permissions; onActivityResult builds the same intent.
        internetConnViewBinding.settingsButton.setOnClickListener {
            // Settings page for an App
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val packageName = this.requireContext().packageName
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }

        // This second connectivityState observer passes the fragment itself, with 0, to
        // DiagnosisStateObserver.
        viewModel.connectivityState.observe(viewLifecycleOwner, {
            DiagnosisStateObserver(this, 0).onChanged(it)
        })

        viewModel.planState.observe(viewLifecycleOwner, { planState ->
            planState?.let {
                DiagnosisStateObserver(this, 1).onChanged(planState)
            }
        })

        dataBalViewBinding.secondaryButton.setOnClickListener {
            viewModel.onDataBalanceSecondaryClicked()
        }

        dataBalViewBinding.primaryButton.setOnClickListener {
            viewModel.onDataBalancePrimaryClicked()
        }

        viewModel.apply {
            planState.observe(viewLifecycleOwner, { state ->
                state?.let { result ->
                    ContextObserver(3, this@NetworkDiagnosisFragment).onChanged(result)
                }
            })

            // Null states are skipped; every other state goes through showDataBalance.
            dataBalanceState.observe(viewLifecycleOwner, { state ->
                state?.let { result -> showDataBalance(dataBalViewBinding, state) }
            })
        }

        speedTestViewBinding.billsButton.setOnClickListener {
            viewModel.onSpeedTestPrimaryClicked()
        }

        speedTestViewBinding.articleButton.setOnClickListener {
            viewModel.onSpeedTestSecondaryClicked()
        }

        viewModel.apply {
            speedTestChoice.observe(viewLifecycleOwner, { value ->
                UiStateObserver(1, this@NetworkDiagnosisFragment).onChanged(value)
            })

            // ViewStateObserver is handed the view model as well as the fragment.
            speedTestState.observe(viewLifecycleOwner, { state ->
                ViewStateObserver(this@NetworkDiagnosisFragment, this).onChanged(state)
            })

            latencyMs.observe(viewLifecycleOwner, {
                BackStackOrObserverHandler(1, this@NetworkDiagnosisFragment).onChanged(it)
            })

            downloadSpeed.observe(viewLifecycleOwner, { value ->
                FragmentStateObserver(this@NetworkDiagnosisFragment, this, 1).onChanged(value)
            })

            // A true value replaces the server name text with the not-available string, and a
            // false value leaves the text alone. Whichever of this and the serverName observer
            // fires last decides what is shown.
            viewDisposables += connectivityError.subscribe { value ->
                showSpeedTestError(value, speedTestViewBinding.serverName)
            }

            serverName.observe(viewLifecycleOwner, {
                // The label string is used as a format pattern with the server name as its single
                // argument.
                speedTestViewBinding.serverName.text = String.format(
                    this@NetworkDiagnosisFragment.getString(R.string.network_diagnosis_server_name_label),
                    it
                )
            })
        }

        // The three completion buttons only forward to their view model handlers.
        completionViewBinding.primaryButton.setOnClickListener {
            viewModel.onCompletionPrimaryClicked()
        }

        completionViewBinding.tertiaryButton.setOnClickListener {
            viewModel.onCompletionTertiaryClicked()
        }

        completionViewBinding.secondaryButton.setOnClickListener {
            viewModel.onCompletionSecondaryClicked()
        }

        viewModel.diagnosisStep.observe(viewLifecycleOwner, { value ->
            value?.let {
                MultiCaseObserver(2, this).onChanged(it)
            }
        })
    }

    /** The data step shows once its check begins; its boost and add-on buttons only when no data is left. */
    private fun showDataBalance(binding: LottieStatusBinding, state: DataBalanceState) {
        // Unknown hides the whole data step; every other state shows it.
        binding.root.visibility = if (state is DataBalanceState.Unknown) View.GONE else View.VISIBLE
        val noData = state is DataBalanceState.Empty || state is DataBalanceState.Unlimited
        binding.primaryButton.visibility = if (noData) View.VISIBLE else View.GONE
        binding.secondaryButton.visibility = if (noData) View.VISIBLE else View.GONE
    }

    /** A failed settings call leaves the speed test without a server. */
    private fun showSpeedTestError(error: Boolean, view: TextView) {
        if (error) view.text = getString(R.string.not_available)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are not this fragment's, and an empty result means the request was
        // cancelled, so neither changes state.
        if (requestCode != REQ_PER || grantResults.isEmpty()) {
            return
        }

        // Coarse location's result is found by name, as results may come in another order than
        // asked. Granting it starts the same Checking state as the path where the permission is
        // already held.
        if (grantResults[permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)] == PackageManager.PERMISSION_GRANTED) {
            viewModel.connectivityState.value =
                ReportNetworkIssuesViewModel.ConnectivityState.Checking
        } else {
            // The labels are collected in Params and then copied into the dialog arguments under
            // fixed keys. The extras are merged last, so any key they share with those keys
            // replaces the value.
            val builder = SphereMessageDialog.Builder.Params().apply {
                title = getString(R.string.network_diagnosis_permission_title)
                message = getString(R.string.network_diagnosis_permission_message)
                positiveLabel = getString(R.string.network_diagnosis_permission_primary)
                negativeLabel = getString(R.string.network_diagnosis_permission_secondary)
            }

            val dialog = SphereMessageDialog()
            val arguments = Bundle()
            arguments.putString("x_title", builder.title)
            arguments.putString("x_pos_btn", builder.positiveLabel)
            arguments.putString("x_neg_btn", builder.negativeLabel)
            arguments.putString("x-msg", builder.message)
            arguments.putAll(builder.extras)
            dialog.arguments = arguments
            // The dialog's button result comes back in onActivityResult under REQ_DIALOG.
            dialog.setTargetFragment(this, REQ_DIALOG)
            DialogAndCacheHelpers.showDialog(this, dialog, SPHERE_TAG)
        }
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before super so no stream emits into views that are being torn
        // down.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the positive button of the no-data dialog navigates, to destination 1001.
        if (requestCode == REQ_DATA_NETWORK && resultCode == Activity.RESULT_OK) {
            listener?.createFragment(1001, true)
        }

        // Both dialogs use SPHERE_TAG, so the one found by the tag is dismissed whatever the
        // result. The app settings page is then opened only on RESULT_OK.
        if (requestCode == REQ_DIALOG) {
            fragmentManager?.let { fragmentManager ->
                fragmentManager.findFragmentByTag(SPHERE_TAG)?.let { fragment ->
                    (fragment as DialogFragment).dismiss()
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val packageName = this.requireContext().packageName
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without MapFragmentFactory leaves the listener null instead of
        // failing.
        listener = context as? MapFragmentFactory
    }

    companion object {
        const val TAG = "NetworkDiagnosisFragment"
        /**
         * The three request codes are distinct so each result callback can tell which request or
         * dialog it belongs to.
         */
        private const val REQ_PER = 123
        private const val REQ_DATA_NETWORK = 234
        private const val REQ_DIALOG = 345
        private const val SPHERE_TAG = "SphereDialogFragment"
    }
}
