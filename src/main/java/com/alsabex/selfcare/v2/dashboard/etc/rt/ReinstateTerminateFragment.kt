/*
 * Lists the plan details for reinstating or terminating a plan, and runs the reinstate and
 * terminate confirmations as dialogs whose answers come back through onActivityResult under
 * request codes 2001, 2002 and 2003. observeViewState renders every view model state: details
 * refill the adapter, a result opens a success dialog and a failure opens an exception dialog.
 * When the arguments set "x-headless", no view is inflated: the fragment observes state itself and
 * either submits the termination at once or asks for confirmation first. Closing the success
 * dialog asks the attached MapFragmentFactory for fragment 3001 with "kick" set to true.
 */
package com.alsabex.selfcare.v2.dashboard.etc.rt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SphereMessageDialog
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.map.MapFragmentFactory

class ReinstateTerminateFragment : MVVMBaseFragment() {

    /**
     * Static entry points that let code holding a fragment reference drive its private
     * confirmation and rendering methods.
     */
    companion object TerminateConfirmation {
        private const val ZERO_CODE = 0

        /** The reinstate button's confirmation, for click listeners outside the fragment. */
        fun showReinstateConfirmation(fragment: ReinstateTerminateFragment) = fragment.showReinstateConfirmation()

        /** Shows a view state on fragment, for observers outside it; a null state shows nothing. */
        fun observeViewState(fragment: ReinstateTerminateFragment, state: ReinstateTerminateViewModel.ViewState?) {
            if (state != null) fragment.observeViewState(state)
        }

        // Reuses a confirmation dialog already added under the tag, otherwise builds a new one.
        fun showTerminateConfirmation(context: Context, manager: FragmentManager, targetFragment: Fragment): SphereMessageDialog {
            val dialogTag = "ConfTerminate"
            // The cast throws ClassCastException if another kind of fragment is registered under
            // this tag.
            var dialog = manager.findFragmentByTag(dialogTag) as SphereMessageDialog?
            if (dialog == null) {
                dialog = SphereMessageDialog.Builder.create {
                    title = context.getString(R.string.title_confirm_terminate)
                    message = context.getString(R.string.msg_confirm_terminate)
                    positiveLabel = context.getString(R.string.ncl_reward_confirm)
                    negativeLabel = context.getString(R.string.rate_dialog_no_thanks)
                }
                // Request code 2002 routes the dialog's answer to the terminate branch of
                // onActivityResult.
                dialog.setTargetFragment(targetFragment, 2002)
            }
            // A dialog reused from the manager may already be showing, for example after
            // recreation, so it is only shown when it is not yet added.
            if (!dialog.isAdded) dialog.show(manager, dialogTag)

            return dialog
        }
    }

    /**
     * The delegated property gets a generated getter, so it is renamed to avoid a JVM signature
     * clash with the getViewModel() override.
     */
    @get:JvmName("getRtViewModel")
    private val viewModel by viewModel<ReinstateTerminateViewModel>()
    private lateinit var planDetailsList: RecyclerView
    private lateinit var planAdapter: ItemAdapter

    private lateinit var reinstateButton: Button
    private lateinit var terminateButton: Button

    /**
     * Set in onAttach only when the host context implements MapFragmentFactory; otherwise it stays
     * null and the 2003 result navigates nowhere.
     */
    private var callbacks: MapFragmentFactory? = null


    private var reinstateDialog: SphereMessageDialog? = null
    /**
     * Kept so the 2002 branch of onActivityResult can dismiss the terminate confirmation.
     */
    var terminateDialog: SphereMessageDialog? = null

    override fun getTagName(): String
        = "RTFragment"

    override fun getScreenName(): String
        = "RTFragment"

    override fun getToolbarTitle(): String {
        return getString(R.string.title_reinstate)
    }

    private fun showReinstateConfirmation() {
        val context = requireContext()
        val manager = requireFragmentManager()
        val dialogTag = "ConfReinstate"

        // Reuses a reinstate dialog already registered under the tag; the Params below are filled
        // only when a new dialog is built.
        var dialog = manager.findFragmentByTag(dialogTag) as SphereMessageDialog?
        val args = SphereMessageDialog.Builder.Params()
        if (dialog == null) {
            args.title = context.getString(R.string.title_confirm_reinstate)
            args.message = context.getString(R.string.msg_confirm_reinstate)
            args.positiveLabel = context.getString(R.string.ncl_reward_confirm)
            args.negativeLabel = context.getString(R.string.rate_dialog_no_thanks)
            dialog = SphereMessageDialog()
            dialog.arguments = Bundle().apply {
                putString("x_title", args.title)
                putString("x_pos_btn", args.positiveLabel)
                putString("x_neg_btn", args.negativeLabel)
                putString("x-msg", args.message)
                putAll(args.extras)
            }
            // Request code 2001 routes the answer to the reinstate branch of onActivityResult.
            dialog.setTargetFragment(this, 2001)
        }
        dialog.show(manager, dialogTag)
        // Stored so the 2001 branch can dismiss it, whether or not it was reused.
        reinstateDialog = dialog
    }

    private fun observeViewState(state: ReinstateTerminateViewModel.ViewState) {
        when (state) {
            is ReinstateTerminateViewModel.ViewState.DetailsState -> {
                // A null content leaves the current list untouched.
                state.details.content()?.let { details ->
                    with(planAdapter) {
                        // The list is rebuilt from scratch, so both counters restart at zero.
                        val items = items
                        items.clear()
                        topCount = 0
                        bottomStart = 0
                        // Example: a header with 2 items and a bottom with 3 items give topCount
                        // 1+2+1 = 4, the index of the first bottom item, and bottomStart 4+3 = 7,
                        // the index of the footer line.
                        details.header()?.let { header ->
                            items += ItemAdapter.ListItem.TitleListItem(header.title(), true)
                            topCount++
                            header.items()?.forEach { item ->
                                items += ItemAdapter.ListItem.BodyListItem(item.title, item.icon)
                                topCount++
                            }
                        }
                        details.bottom()?.let { bottom ->
                            items += ItemAdapter.ListItem.TitleListItem(bottom.title(), true)
                            topCount++
                            bottomStart = topCount
                            bottom.items()?.forEach { item ->
                                items += ItemAdapter.ListItem.TitleListItem(item.title, false)
                                bottomStart++
                            }
                        }
                        details.footer()?.let { footer ->
                            footer.text()?.let {
                                items += ItemAdapter.ListItem.TitleListItem(it, false)
                            }
                        }
                        // Every row may have changed, so the whole adapter is refreshed.
                        notifyDataSetChanged()
                    }
                }
            }

            is ReinstateTerminateViewModel.ViewState.ResultState -> {
                val result = state.result
                val args = SphereMessageDialog.Builder.Params()
                // Falls back to the generic success title when the result has no title; no
                // negative label is set here.
                args.title = result.title() ?: getString(R.string.success)
                args.message = result.message()
                args.positiveLabel = getString(R.string.ok)
                val dialog = SphereMessageDialog()
                dialog.arguments = Bundle().apply {
                    putString("x_title", args.title)
                    putString("x_pos_btn", args.positiveLabel)
                    putString("x_neg_btn", args.negativeLabel)
                    putString("x-msg", args.message)
                    putAll(args.extras)
                }

                // Request code 2003 makes any answer from this dialog trigger navigation in
                // onActivityResult.
                dialog.setTargetFragment(this, 2003)
                DialogAndCacheHelpers.showDialog(this, dialog, "DlgSuccess")
            }

            is ReinstateTerminateViewModel.ViewState.FailureState -> {
                val error = state.error
                // Failures are handed to the base fragment's exception dialog.
                showExceptionDialog(error)
            }
        }
    }

    override fun getViewModel() = viewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2001 -> {
                // Only a positive answer dispatches LoadAction, but the dialog is dismissed in
                // either case.
                if (resultCode == Activity.RESULT_OK) viewModel.handleAction(ReinstateTerminateViewModel.Action.LoadAction)
                reinstateDialog?.dismiss()
            }
            2002 -> {
                // Only a positive answer submits the termination; the dialog is dismissed in
                // either case.
                if (resultCode == Activity.RESULT_OK) viewModel.handleAction(ReinstateTerminateViewModel.Action.SubmitAction)
                terminateDialog?.dismiss()
            }
            2003 -> {
                // The result code is ignored here, so closing the success dialog in any way opens
                // fragment 3001.
                val arguments = Bundle().apply {
                    putBoolean("kick", true)
                }
                callbacks?.createFragmentWithArgs(3001, false, arguments)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement MapFragmentFactory leaves callbacks null.
        callbacks = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundleArgs = arguments
        // Both flags default to false when there are no arguments.
        val headless = bundleArgs?.getBoolean("x-headless") ?: false
        val instaTerminate = bundleArgs?.getBoolean("x-insta-terminate") ?: false
        if (headless) {
            // With no view, viewLifecycleOwner is unavailable, so the fragment itself is the
            // observer's lifecycle owner.
            viewModel.state.observe(this, Observer(::observeViewState))
            if (instaTerminate) {
                viewModel.handleAction(ReinstateTerminateViewModel.Action.SubmitAction)
            } else {
                val context = requireContext()
                val manager = requireFragmentManager()
                val confirmation = showTerminateConfirmation(context, manager, this)
                terminateDialog = confirmation
            }
            // Returning null means Android skips onViewCreated, so the list, adapter and buttons
            // are never set up in headless mode.
            return null
        }
        val layout = inflater.inflate(R.layout.fragment_reinstate_terminate, container, false)
        // The base class binds the inflated layout to the view model.
        return bindView(inflater, layout, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        planDetailsList = view.findViewById(R.id.rvPlanDetails)
        reinstateButton = view.findViewById(R.id.btnReinstate)
        terminateButton = view.findViewById(R.id.btnTerminate)

        // The adapter gets a lambda that supplies a Glide helper bound to this fragment.
        planAdapter = ItemAdapter { GlideHelper.withFragment(this) }
        planDetailsList.adapter = planAdapter
        planDetailsList.layoutManager = LinearLayoutManager(requireContext())
        // Nested scrolling is turned off for the list.
        planDetailsList.isNestedScrollingEnabled = false
        planDetailsList.addItemDecoration(SpacingDecoration(planAdapter))

        reinstateButton.setOnClickListener { showReinstateConfirmation() }
        terminateButton.setOnClickListener { terminateDialog = showTerminateConfirmation(requireContext(), requireFragmentManager(), this) }

        // These flags are set on the view model before the refresh below is dispatched.
        viewModel.isLoaded.value = true
        viewModel.initialLoading.value = true
        viewModel.isFirstLoad.value = false

        viewModel.handleAction(ReinstateTerminateViewModel.Action.RefreshAction)
        // Observing after the refresh still works, because LiveData passes its latest value to a
        // newly registered observer.
        viewModel.state.observe(viewLifecycleOwner, Observer(::observeViewState))
    }
}
