/*
 * Fragment for a manual network diagnosis screen. When its view is created it logs a view-loaded
 * event, restores speed test and auto-diagnosis results from its arguments into the view model,
 * and subscribes to view model streams. Those streams drive navigation, intent launches, a help
 * article and click logging. The host captured in onAttach performs navigation, so attachment must
 * come before onViewCreated. Results travel between screens in bundles under the same two keys.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.commonui.fragments.onboarding.ClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.repo.CallbackAdapter as ConsumerAdapter
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.repository.CallbackAdapter
import com.alsabex.selfcare.core.repository.NavigationAdapter
import com.alsabex.selfcare.dashboard.telco.view.dialog.DispatchConsumerListener
import com.alsabex.selfcare.dashboard.telco.viewmodel.FragmentIndexConsumer
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import app.zendesk.ZendeskHelpCenter
import app.databinding.LayoutManualDiagnosisBinding
import app.listeners.ActionClickListener
import ui.map.MapFragmentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.instrumentation.model.InstrumentationLogger
import app.ui.widgets.ScreenClickListener

class ManualDiagnosisFragment : BaseFragment() {

    companion object {
        const val requestCode = 0
    }

    /**
     * Assigned in onCreateView, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutManualDiagnosisBinding

    /**
     * Stays null when the host does not implement MapFragmentFactory, and every navigation call
     * below then does nothing through the safe call.
     */
    private var listener: MapFragmentFactory? = null

    val viewModel: ReportNetworkIssuesViewModel by viewModel()

    override fun getTagName(): String = "ManualDiagnosisFragment"

    override fun getToolbarTitle(): String =
        getString(R.string.network_diagnosis_title)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host of another type leaves the listener null instead of throwing.
        listener = context as? MapFragmentFactory
    }

    override fun getTitle(): String = "ManualDiagnosisFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here because the fragment manager adds it
        // later.
        binding = LayoutManualDiagnosisBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InstrumentationLogger.logResourceEvent(
            R.string.manual_diagnosis_page_id,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )

        // These keys must match the ones written into the outgoing bundle below, or results are
        // lost between screens.
        val args = arguments
        (args?.getSerializable("speed_test_key") as? NetworkDiagnosisResults.SpeedTestResults)?.let {
            viewModel.speedTestResults = it
            // Incomplete results are still stored in the view model, but only complete ones post
            // the Restored state.
            if (it.isComplete()) {
                viewModel.speedTestState.postValue(ReportNetworkIssuesViewModel.SpeedTestState.Restored)
            }
        }
        (args?.getSerializable("auto_diagnosis_bundle_key") as? NetworkDiagnosisResults.AutoDiagnosis)?.let {
            viewModel.autoDiagnosis = it
        }

        // The emitted value is cast to Int as the destination, so a non-Int value throws
        // ClassCastException. The bundle carries the current results forward under the same keys
        // read above.
        viewModel.titleResId.subscribe(FragmentIndexConsumer({ settingsItemId: Any? ->
            listener?.createFragmentWithArgs(settingsItemId as Int, false, Bundle().also {
                it.putSerializable("speed_test_key", viewModel.buildSpeedTestResults())
                it.putSerializable(
                    "auto_diagnosis_bundle_key",
                    viewModel.buildAutoDiagnosis()
                )
            })
        }, 14))

        // The emitted value is cast to String and used as the Intent action; if no activity
        // handles that action, startActivity throws ActivityNotFoundException.
        viewModel.messageText.subscribe(NavigationAdapter({ urlToLaunch: Any? ->
            startActivity(Intent(urlToLaunch as String))
        }, 18))
        viewModel.dialogResId.subscribe(DispatchConsumerListener(14, { destination: Int ->
            listener?.createFragment(destination, true)
        }))
        // Only a Boolean true opens the article, and any other value, including null, is ignored.
        viewModel.finishSubject.subscribe(CallbackAdapter({ open: Any? ->
            if (open == true) {
                app.zendesk.ZendeskNotifications.zendeskSupport.openArticle(
                    requireContext(),
                    getString(R.string.apn_article).toLong()
                )
            }
        }, 16))
        // The emitted value is cast to Int and logged as the clicked element's id.
        viewModel.messageResId.subscribe(ConsumerAdapter({ id: Any? ->
            AnalyticsLogger.logClick(
                R.string.manual_diagnosis_page_id,
                id as Int,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                null
            )
        }, 14))
        // Each option view gets its own listener type, and each is constructed with this fragment.
        binding.fourthOption.setOnClickListener(ActionClickListener(9, this))
        binding.fifthOption.setOnClickListener(ClickListener(8, this))
        binding.firstOption.setOnClickListener(DispatchClickListener(8, this))
        binding.secondOption.setOnClickListener(OnboardingClickListener(6, this))
        binding.thirdOption.setOnClickListener(ScreenClickListener(5, this))
    }
}
