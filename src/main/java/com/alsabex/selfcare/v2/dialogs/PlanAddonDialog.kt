/*
 * Shows a plan add-on as a bottom sheet. The constructor inflates the layout, caches its views,
 * sets it as the content and records a popup-shown event once. Each onStart then refills those
 * views from planAddon. Optional texts appear only when present, the price decides whether the
 * cost rows are shown, and the CTA button takes its label from popupButton and its click handling
 * from MultiActionClickListener.
 */
package com.alsabex.selfcare.v2.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class PlanAddonDialog(
    context: MainActivity,
    val planAddon: PlanSettingAddon,
    val viewModel: DashBoardApiViewModel,
    val arguments: Bundle?
) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    /**
     * These fields are nullable because findViewById returns null when the layout lacks an id, and
     * renderUI then skips that view through safe calls.
     */
    private val titleTextView: TextView?
    private val subtitleTextView: TextView?
    private val descriptionTextView: TextView?
    private val disclaimerTextView: TextView?
    private val costContainer: View?
    private val totalCostTextView: TextView?
    private val closeButton: View?
    private val ctaButton: LoadingTextView?
    private val productValueTextView: TextView?

    companion object {
        private const val flag = 0
    }

    init {
        @SuppressLint("InflateParams") val view =
            layoutInflater.inflate(R.layout.bottom_sheet_boost_dialog, null)
        titleTextView = view.findViewById(R.id.dialog_title)
        subtitleTextView = view.findViewById(R.id.dialog_subtitle)
        descriptionTextView = view.findViewById(R.id.dialog_description)
        disclaimerTextView = view.findViewById(R.id.dialog_disclaimer)
        costContainer = view.findViewById(R.id.cost_container)
        totalCostTextView = view.findViewById(R.id.dialog_total_cost)
        closeButton = view.findViewById(R.id.dismiss_btn)
        ctaButton = view.findViewById(R.id.dialog_cta)
        productValueTextView = view.findViewById(R.id.dialog_product_value)
        setContentView(view)

        // This runs in the constructor, so the event fires once per dialog instance, not on each
        // show.
        ClevertapUtils.trackPlanAddonPopupShown(planAddon)
    }

    override fun onStart() {
        super.onStart()
        // Rendering here refills a dialog that is shown again, and setOnClickListener replaces any
        // earlier listener, so listeners do not pile up.
        renderUI()
    }

    private fun renderUI() {
        val planAddon = this.planAddon

        titleTextView?.text = planAddon.popupTitle
        // This branch only ever makes the view visible; with a null or empty subtitle the view
        // keeps whatever visibility the layout gives it.
        if (planAddon.popupSubtitle?.isNotEmpty() == true) {
            subtitleTextView?.visibility = View.VISIBLE
            subtitleTextView?.text = planAddon.popupSubtitle
        }
        descriptionTextView?.text = planAddon.popupDescription
        if (planAddon.popupFooter?.isNotEmpty() == true) {
            disclaimerTextView?.visibility = View.VISIBLE
            disclaimerTextView?.text = planAddon.popupFooter
        }
        // A null or empty price hides the whole cost block.
        costContainer?.visibility = if (planAddon.price?.isNotEmpty() == true) View.VISIBLE else View.GONE
        totalCostTextView?.text = planAddon.price

        // This checks only for null, so an empty price string still shows this view with empty
        // text while the cost block above is hidden.
        if (planAddon.price != null) {
            productValueTextView?.visibility = View.VISIBLE
            productValueTextView?.text = planAddon.price
        }

        closeButton?.setOnClickListener { v: View? ->
            dismiss()
        }
        ctaButton?.let { btn ->
            planAddon.popupButton?.let {
                btn.setText(it.title)
            }
            btn.setOnClickListener(MultiActionClickListener(this, 4, btn))
        }
    }
}
