/*
 * Displays the server-driven voicemail guide page: a list in a RecyclerView, plus widgets bound
 * directly to the fragment's view. The view model sends results to handleData, and actions from
 * the view model's action stream or from UiEvent.ActionRequested go to the host activity's
 * ActionHandler. initViews sets up the subscriptions, the host-action callback and the back stack
 * listener. onDestroyView releases the disposables and the listener, so every new view starts
 * without duplicate subscriptions. onParamsChanged asks the view model to load the page again.
 */
package com.alsabex.selfcare.v2.voicemailguide.view

import app.support.AdapterFactory
import extensions.addDisposable
import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.view.BackStackListener
import com.alsabex.selfcare.v2.voicemailguide.viewmodel.VoicemailGuideViewModel
import com.alsabex.selfcare.v2.voicemailguide.viewmodel.VoicemailGuideViewModel.UiEvent
import disposables.DisposableBag
import app.sections.GridSection
import ge.ActionStatusCallback
import i5.ActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel2.ActionViewModel
import adapter.DelegateAdapter

class VoicemailGuideFragment : MVVMBaseFragmentV2() {

    private lateinit var rv : RecyclerView

    private lateinit var quiltAdapter : DelegateAdapter

    private val viewModel : VoicemailGuideViewModel by viewModel()

    private val disposables = DisposableBag()
    private var backStackListener: BackStackListener? = null

    override fun getTagName(): String {
        return "VoicemailGuideFragment"
    }

    override fun getTitle2() = ""

    override fun getContentLayoutId() = R.layout.fragment_quiltv2

    override fun getViewModel(): ActionViewModel {
        return viewModel
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {

        setSwipeEnabled(false)
        setToolbarVisible(true)
        inlineErrorEnabled = true

        setupNavigationClick()
        setNavigationBackIcon()

        rv = view.findViewById(R.id.rv)

        // The adapter starts empty and is filled later, when handleData calls setData with the
        // page's widgetList.
        quiltAdapter = AdapterFactory.createQuiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        // Because of the safe cast, an action is silently dropped if the host context does not
        // implement ActionHandler.
        addDisposable(disposables, viewModel.observeAction()
            .subscribe {
                (context as? ActionHandler)?.handleAction(it, null)
            })

        // Voicemail setting changes from the page are forwarded to the view model
        DialogAndCacheHelpers.hostActions(this).register(ActionStatusCallback(viewModel::onVoicemailUpdate), this)

        // The instance is kept in a field so that onDestroyView can remove this exact listener
        // from parentFragmentManager.
        backStackListener = BackStackListener(2, this).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }

    }

    override fun onDestroyView() {
        // initViews runs again each time the view is recreated, so clearing here keeps a second
        // set of subscriptions from piling up next to the first.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    /** The guide's link followed while it shows (its toggle's action_success) loads the page again. */
    override fun onParamsChanged() = viewModel.executeAction(VoicemailGuideViewModel.PageEvent.LoadPage, false)

    override fun <T> handleData(data: T) {

        when(data) {
            is UiEvent.PageLoaded -> {
                // Each page widget is handled one by one. A GridSection only sets the toolbar
                // title, which is empty when its header or title is null. Any other widget binds
                // itself onto the fragment's root view.
                data.quiltResponse.pageWidgets.forEach { pageWidget ->
                    when(pageWidget) {
                        is GridSection -> {
                            // With several GridSections on the page, the last one processed sets
                            // the title.
                            setToolbarTitle(pageWidget.header?.title ?: "")
                        }
                        else -> {
                            pageWidget.bind(requireView(), (context as? ActionHandler), null)
                        }
                    }
                }

                val widgets = data.quiltResponse.widgetList
                quiltAdapter.setData(widgets)

                // Tracking runs after the list has been updated, once per PageLoaded event.
                ClevertapUtils.trackQuiltPage(data.quiltResponse)
            }

            is UiEvent.ActionRequested -> {
                // Unlike the observeAction path, a host that is not an ActionHandler here throws
                // IllegalStateException and does not skip the action.
                val activity = context as? ActionHandler
                    ?: error("Host activity must implement IActionTypeController")

                activity.handleAction(data.action, null)
            }
        }

    }

    companion object {
        const val REQUEST_CODE = 0
    }

}
