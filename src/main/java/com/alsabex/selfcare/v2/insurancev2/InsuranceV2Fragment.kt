/*
 * Shows insurance details as a list of widgets and routes the actions those widgets emit. The base
 * class drives setup through initViews and passes view-model states to handleData. The fragment
 * requests LoadInsurance on every resume, and a Loaded state binds the page widgets, fills the
 * adapter and records a page view. Subscriptions made in onStart share one bag that onStop clears,
 * so actions and popup-driven reloads are handled only while the fragment is started.
 */
package com.alsabex.selfcare.v2.insurancev2

import adapter.DelegateAdapter
import actions.ActionHandler
import disposables.DisposableBag
import app.support.AdapterFactory
import extensions.RxUtils as DisposableUtils
import app.viewmodel2.ActionViewModel
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewFragment
import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsuranceV2Fragment : MVVMBaseFragmentV2() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateAdapter
    /**
     * Returned by getContentLayoutId; this layout must contain R.id.rv, which initViews looks up.
     */
    private val layoutId = R.layout.fragment_quiltv2
    private val viewModel: InsuranceV2ViewModel by viewModel()
    private val sharedViewModel: DashBoardApiViewModel by sharedViewModel()

    companion object Factory {
        const val DEFAULT_INDEX = 0
        // The bundle becomes the arguments unchanged, so a null bundle leaves the fragment with no
        // arguments.
        fun newInstance(bundle: Bundle?): InsuranceV2Fragment {
            val fragment = InsuranceV2Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getTagName(): String {
        return InsuranceV2Fragment::class.java.simpleName
    }

    override fun getScreenViewName(): String {
        return InsuranceV2Fragment::class.java.simpleName
    }

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun getViewModel(): ActionViewModel {
        return viewModel
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(true)
        setToolbarVisible(true)
        inlineErrorEnabled = true
        setupNavigationClick()
        setNavigationBackIcon()
        setToolbarTitle(getString(R.string.title_insurance_detail))
        recyclerView = view.findViewById(R.id.rv)
        // The adapter is built empty from the view model and only receives rows in handleData, so
        // the list stays blank until a Loaded state arrives.
        quiltAdapter = AdapterFactory.createQuiltAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initViews refetches each time the fragment returns to the
        // foreground, passing false; the popup subscription in onStart passes true instead.
        viewModel.executeAction(InsuranceV2ViewModel.Event.LoadInsurance, false)
    }

    /**
     * Filled in onStart and emptied in onStop, so each start subscribes afresh instead of stacking
     * duplicate subscribers.
     */
    private val disposables = DisposableBag()

    override fun onStart() {
        super.onStart()
        DisposableUtils.addDisposable(
            disposables,
            viewModel.observeAction()
                .subscribe { action: Action ->
                    val intent =
                        WebViewActivity.Launcher.createIntent(requireContext(), action)
                    // createIntent can return null; only actions that yield an intent open a
                    // WebViewFragment.
                    if (intent != null) {
                        val launchData = intent
                            .putExtra("enablePullToReferesh", false)
                            .putExtra("x-title", "")
                        val fragment = WebViewFragment.FragmentFactory.fromIntent(launchData)
                        // The web view is added on top of this fragment in help_root_container
                        // rather than replacing it, and goes on the back stack so Back removes it;
                        // the pop-enter animation is 0.
                        parentFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                R.anim.gla_slide_in_right_to_left_delay_150,
                                R.anim.gla_slide_out_right_to_left_delay_150,
                                0,
                                R.anim.gla_slide_out_right_to_left_delay_150
                            )
                            .add(R.id.help_root_container, fragment, "WebViewFragment")
                            .addToBackStack("WebViewFragment")
                            .commit()
                    } else {
                        // Actions without a web page are handled by the host activity
                        (context as? ActionHandler)?.handleAction(action, null)
                    }
                })
        DisposableUtils.addDisposable(
            disposables,
            sharedViewModel.insurancePopupSubject.subscribe { _: Action.Popup ->
                viewModel.executeAction(InsuranceV2ViewModel.Event.LoadInsurance, true)
            }
        )

    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun <T> handleData(data: T) {
        // Any other state is ignored here.
        if (data is InsuranceV2ViewModel.State.Loaded) {
            data.response.pageWidgets.forEach { section ->
                section.bind(requireView(), context as? ActionHandler, null)
            }
            quiltAdapter.setData(data.response.widgetList)
            ClevertapUtils.trackPageView(data.response)
        }
    }
}
