package com.alsabex.selfcare.v2.priveria.view

import analytics.clevertap.PriveRiaTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.viewmodel2.ActionViewModel
import com.alsabex.commonui.views.PlanSummaryView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Screen 65002 (deep link "family-plan-add-sims", with the plan's PARENT_SIN and CHILD_SIN): the
 * family plan's summary and the number of SIMs to add. Continue (FragmentActionClickListener kind 6)
 * opens the delivery details in its place. The flow's choices live in the activity's
 * PriveRiaAddSimsViewModel, which the later steps share.
 */
class PriveRiaAddSimsFragment : BaseFragment() {

    val tracker: Lazy<PriveRiaTracker> = inject()
    val viewModel: PriveRiaAddSimsViewModel by sharedViewModel()

    lateinit var summaryView: PlanSummaryView
    lateinit var btnContinue: Button

    /** SIMs to add; at least one. */
    var simCount = 1

    override fun getTagName(): String = "PriveRiaAddSimsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_prive_ria_add_sims, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        summaryView = view.findViewById(R.id.plan_summary)
        btnContinue = view.findViewById(R.id.btn_continue)
        btnContinue.setOnClickListener(FragmentActionClickListener(6, this))
        val countText = view.findViewById<TextView>(R.id.sim_count)
        countText.text = simCount.toString()
        view.findViewById<Button>(R.id.sim_count_minus).setOnClickListener {
            if (simCount > 1) simCount--
            countText.text = simCount.toString()
        }
        view.findViewById<Button>(R.id.sim_count_plus).setOnClickListener {
            simCount++
            countText.text = simCount.toString()
        }
        showFormWhileNoStep(childFragmentManager, view.findViewById(R.id.add_sims_form))

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val result = (state as? ActionViewModel.State.DataState<*>)?.data
            if (result is PriveRiaAddSimsViewModel.AddSimsResult.ProductDetailsLoaded) {
                // Each product variant is a line of the summary; the first one's price heads it.
                val variants = result.productDetailsResponse.result
                summaryView.setPlanSummary(null, ArrayList(variants.mapNotNull { it.sku }),
                    variants.firstOrNull()?.price?.value?.toString(), null)
            }
        }
        if (savedInstanceState == null) {
            val args = currentArguments()
            viewModel.executeAction(PriveRiaAddSimsViewModel.AddSimsEvent.FetchProductDetailsEvent(
                args.getString("PARENT_SIN").orEmpty(), args.getString("CHILD_SIN").orEmpty()), true)
        }
    }

    companion object {
        /** The step's form shows only while no later step of the flow is open in its place. */
        fun showFormWhileNoStep(steps: FragmentManager, form: View) {
            val listener = FragmentManager.OnBackStackChangedListener {
                form.visibility = if (steps.backStackEntryCount > 0) View.GONE else View.VISIBLE
            }
            if (form.isAttachedToWindow) steps.addOnBackStackChangedListener(listener)
            form.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    steps.addOnBackStackChangedListener(listener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    steps.removeOnBackStackChangedListener(listener)
                }
            })
        }
    }
}
