/*
 * Shows the user's plan usage as a list of widgets inside a bottom sheet dialog, driven by a
 * QuiltViewModel. Loading starts in onCreateView. onViewCreated then collapses the sheet to a
 * small peek height, attaches the adapter taken from the view model, and subscribes to the state,
 * loading and error streams. Any state result expands the sheet, but only an Ok result fills the
 * list. An error swaps the content for the error layout. The error subscription lives only as long
 * as the view and is disposed in onDestroyView.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBottomSheetFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import extensions.injectAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import maintenance.MaintenanceRepository.Result
import plan.details.PlanDetailsTracker

class PlanUsageBottomSheetFragment : BaseBottomSheetFragment() {

    private var bottomSheetDialog: BottomSheetDialog? = null
    private val viewModel: QuiltViewModel by viewModel()
    private val adService: PlanDetailsTracker by inject()
    /**
     * Holds the way to end the current view's error subscription; it is null before onViewCreated
     * and after onDestroyView.
     */
    private var disposeError: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Kept so onViewCreated and the observers can change the sheet's behavior later; it stays
        // null until the dialog is created.
        bottomSheetDialog = dialog as BottomSheetDialog
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Loading starts here, before the view exists, so the observers added in onViewCreated are
        // attached after the request has already begun.
        viewModel.loadData("user-plan-details", true)
        return inflater.inflate(R.layout.plan_usage_quilt_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomSheetDialog?.behavior?.run {
            state = BottomSheetBehavior.STATE_COLLAPSED
            // Starts collapsed at the increment_3 dimension without animation; the state observer
            // later drops the peek height to 0 and expands the sheet.
            setPeekHeight(resources.getDimensionPixelSize(R.dimen.increment_3), false)
        }

        val adapter = viewModel.injectAdapter()
        view.findViewById<RecyclerView>(R.id.recycler).run {
            setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            setAdapter(adapter)
            // Turned off so the list scrolls together with the enclosing planUsageLayout scroll
            // view instead of scrolling on its own.
            isNestedScrollingEnabled = false
        }

        viewModel.run {

            stateLiveData.observe(viewLifecycleOwner,
                    Observer<Result> { result ->
                        when (result) {
                            is Result.Ok -> adapter.setData(result.response.widgetList)
                            else -> Unit
                        }
                        // Once data arrives, drop the peek height and show the sheet fully expanded
                        bottomSheetDialog?.behavior?.run {
                            setPeekHeight(0, true)
                            state = BottomSheetBehavior.STATE_EXPANDED
                            addBottomSheetCallback(SheetStateCallback(this))
                        }
                    }
            )

            isLoading.observe(viewLifecycleOwner,
                    Observer<Boolean> { show ->
                        view.findViewById<ProgressBar>(R.id.loading).setVisibility(if (show) VISIBLE else GONE)
                    }
            )
            // Each error hides the content, shows the error layout and forces the sheet open,
            // whatever state the sheet was in.
            val errorSubscription = errorSubject.subscribe({
                view.findViewById<NestedScrollView>(R.id.planUsageLayout).setVisibility(GONE)
                view.findViewById<LinearLayout>(R.id.planUsageErrorLayout).setVisibility(VISIBLE)
                bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            })
            // Stored as a closure so onDestroyView can end the subscription; otherwise the handler
            // would keep reaching into a destroyed view.
            disposeError = { errorSubscription.dispose() }
        }

        adService.trackPlanDetailsLoaded()
    }

    override fun onDestroyView() {
        // Runs before super, and the field is cleared afterwards so a later call does not dispose
        // the same subscription a second time.
        disposeError?.invoke()
        disposeError = null
        super.onDestroyView()
    }

    companion object
}
