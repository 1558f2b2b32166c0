/*
 * Shows a plan-update popup as a bottom sheet, following the same flow as the add-on dialog. The
 * constructor inflates the setting layout, caches nullable views, sets the content and logs a
 * shown event once. Each onStart fills the title, the optional subtitle and footer, the price
 * block and the buttons from popup. The CTA click is handed to ActionClickListener3 together with
 * this dialog and the button.
 */
package com.alsabex.selfcare.v2.dialogs

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.settings.PlanUpdatePopup
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.cadapters.ActionClickListener3
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.userprefs.UserPreferences

class PlanUpdateDialog(
    context: MainActivity,
    val popup: PlanUpdatePopup,
    val viewModel: DashBoardApiViewModel,
    val userPreferences: UserPreferences
) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    private val titleTextView: TextView?
    private val subtitleTextView: TextView?
    private val descriptionTextView: TextView?
    private val disclaimerTextView: TextView?
    private val costContainer: View?
    private val totalCostTextView: TextView?
    private val closeButton: View?
    private val ctaButton: LoadingTextView?

    companion object {
        private const val flag = 0
    }

    init {
        @SuppressLint("InflateParams") val view =
            layoutInflater.inflate(R.layout.bottom_sheet_setting_dialog, null)
        titleTextView = view.findViewById(R.id.dialog_title)
        subtitleTextView = view.findViewById(R.id.dialog_subtitle)
        descriptionTextView = view.findViewById(R.id.dialog_description)
        disclaimerTextView = view.findViewById(R.id.dialog_disclaimer)
        costContainer = view.findViewById(R.id.cost_container)
        totalCostTextView = view.findViewById(R.id.dialog_total_cost)
        closeButton = view.findViewById(R.id.dismiss_btn)
        ctaButton = view.findViewById(R.id.dialog_cta)
        setContentView(view)

        // This is tracked once per instance, since init runs only at construction.
        ClevertapUtils.trackPlanUpdatePopupShown(popup)
    }

    override fun onStart() {
        super.onStart()
        // This repeats on every onStart, so showing the dialog again rewrites the texts and
        // replaces the click listeners rather than adding more.
        renderUI()
    }

    private fun renderUI() {
        val popup = this.popup

        titleTextView?.text = popup.popupTitle
        // The subtitle is shown only for non-empty text; otherwise its layout visibility is left
        // untouched.
        if (popup.popupSubtitle?.isNotEmpty() == true) {
            subtitleTextView?.visibility = View.VISIBLE
            subtitleTextView?.text = popup.popupSubtitle
        }
        descriptionTextView?.text = popup.popupDescription
        if (popup.popupFooter?.isNotEmpty() == true) {
            disclaimerTextView?.visibility = View.VISIBLE
            disclaimerTextView?.text = popup.popupFooter
        }
        // For example, a price of null or "" hides the block while "9.99" shows it; the total text
        // below is assigned either way.
        costContainer?.visibility =
            if (popup.price?.isNotEmpty() == true) View.VISIBLE else View.GONE
        totalCostTextView?.text = popup.price

        closeButton?.setOnClickListener { v ->
            dismiss()
        }
        ctaButton?.let { btn ->
            popup.popupButton?.let {
                // Without a popupButton the button keeps its layout label but still gets the click
                // listener.
                btn.setText(it.title)
            }
            btn.setOnClickListener(ActionClickListener3(this, 4, btn))
        }
    }
}
