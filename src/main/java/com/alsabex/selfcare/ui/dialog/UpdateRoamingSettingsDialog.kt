/*
 * Non-cancelable dialog that shows the stored roaming setting and lets the user change or confirm
 * it. onCreate reads a label and a pending flag from AppPreferences2. It sizes the add-on row one
 * way when a change is pending and another way when none is, picks a description from the label
 * and wires the click listeners. Between onStart and onStop a dashboard subscriber is registered.
 * After a successful customize-data load it shows the stored label again and finishes the dialog
 * if finishWhenDone is true.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.lockdown.CallbackRunnable
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.activity.ViewClickDispatcher
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ViewUtils
import disposables.DisposableBag
import preferences.PreferenceStore
import app.listeners.DashboardDataListener
import app.services2.OperationResult

class UpdateRoamingSettingsDialog : BaseDialog() {

    /**
     * Both holders are bound in onCreate; using them earlier, for example through
     * reloadRoamingSettings, throws because they are lateinit.
     */
    private lateinit var addonItemHolder : AddonItemHolder

    private lateinit var itemHolder: ItemHolder
    /**
     * Read by the dashboard subscriber after a successful load; while false, the dialog stays
     * open.
     */
    private var finishWhenDone = false
    private val disposables = DisposableBag()
    /**
     * One instance, so onStop removes the same object that onStart added.
     */
    private val roamingSettingsListener = RoamingSettingsUpdateListener()

    override val title: String
        get() = getString(R.string.whatsapp_update_roaming_title)

    override val layoutResId = R.layout.cc_dialog_update_roaming_settings

    override val isCancelable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The no-argument Handler uses the current thread's Looper, which is the main thread's
        // during onCreate.
        val handler: Handler = Handler()

        val rootView = findViewById<View>(android.R.id.content)
        itemHolder = ItemHolder(rootView)

        // The add-on holder uses the roaming row as its root, so its ids are looked up only inside
        // that row.
        addonItemHolder = AddonItemHolder(itemHolder.rootView)

        // Hide the badge and the short description, show the plus group
        addonItemHolder.newBadge.visibility = View.GONE
        addonItemHolder.plusGroupLayout.visibility = View.VISIBLE
        addonItemHolder.shortDescription.visibility = View.GONE

        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 90 /
        // 100 = 972 px.
        val dialogWindowWidth = ViewUtils.getScreenWidth(this) * 90 / 100
        window.setLayout(dialogWindowWidth, WindowManager.LayoutParams.WRAP_CONTENT)

        // first is the pending flag, second is the stored label.
        val settings : Pair<Boolean, String> = loadRoamingSettings()
        val isActive = settings.first
        val text = settings.second

        // The cast requires topLayout's parent to be a RelativeLayout.
        val layoutParams : RelativeLayout.LayoutParams = addonItemHolder.topLayout.layoutParams as RelativeLayout.LayoutParams

        if (isActive) {
            val rootLayoutParams : ViewGroup.LayoutParams = itemHolder.rootView.getLayoutParams()
            // Converts dp to px with the system density; at a density of 2.0, 80 dp becomes 160
            // px.
            rootLayoutParams.height = (80 * Resources.getSystem().getDisplayMetrics().density).toInt()
            itemHolder.rootView.setLayoutParams(rootLayoutParams)

            // Only the top margin changes, to 8 dp; the other margins are copied unchanged.
            layoutParams.setMargins(layoutParams.leftMargin, (8 * Resources.getSystem().getDisplayMetrics().density).toInt(), layoutParams.rightMargin, layoutParams.bottomMargin)

            val adescLayoutParams  : ViewGroup.LayoutParams = addonItemHolder.activeDescription.getLayoutParams()
            adescLayoutParams.width = (120 * Resources.getSystem().getDisplayMetrics().density).toInt()
            addonItemHolder.activeDescription.setLayoutParams(adescLayoutParams)
            addonItemHolder.activeDescription.maxLines = 2

        } else {
            // With no change pending, the top block is centred vertically in the row instead.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        }

        // Assigning the params back applies the margin or rule changes made above.
        addonItemHolder.topLayout.layoutParams = layoutParams
        addonItemHolder.activePlusTitle.text = text
        addonItemHolder.activePlusTitle.setTextColor(resources.getColor(if (isActive) R.color.shadow_color else R.color.blue))

        // The red pending text appears only while a change is pending.
        addonItemHolder.activeDescription.visibility = if (isActive) View.VISIBLE else View.GONE
        addonItemHolder.activeDescription.setText(R.string.sub_addon_activation_pending)
        addonItemHolder.activeDescription.setTextColor(resources.getColor(R.color.red))

        // Label checks ignore case: "OFF" picks the off text, and "Voice, SMS and Data" picks the
        // data text because "data" may appear anywhere. An empty label falls through to the
        // voice/SMS text.
        val textToShow = if (text.contentEquals("off", true))
            getString(R.string.whatsapp_update_roaming_text_off)
        else if (text.contains("data", true))
            getString(R.string.whatsapp_update_roaming_text_data_voice_sms)
        else
            getString(R.string.whatsapp_update_roaming_text_voice_sms)

        addonItemHolder.rootView.setOnClickListener(UpdateRoamingSettingsClickListener(this, isActive))

        itemHolder.descriptionText.text = textToShow
        itemHolder.actionButton.setOnClickListener(ViewClickDispatcher(
                2,
                this
        ))
        itemHolder.confirmButton.setOnClickListener(UpdateRoamingSettingsConfirmListener(this, isActive))

        // Queued so that it runs on the main thread after onCreate returns.
        handler.post(CallbackRunnable(1, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal is skipped when the bag is empty or already disposed.
        if (this.disposables.size() > 0 && !this.disposables.disposed) disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // The subscriber receives dashboard updates only between onStart and onStop.
        val app = AmApplication.instance.appSettings.orderApi.repository
        app.addDashboardListener(roamingSettingsListener)
    }

    override fun onStop() {
        super.onStop()
        val app = AmApplication.instance.appSettings.orderApi.repository
        app.removeDashboardListener(roamingSettingsListener)
        // Subscriptions are cleared on every stop; the final dispose happens in onDestroy.
        disposables.clear()
    }

    /**
     * Shows the stored roaming label again (CallbackRunnable kind 1).
     */
    fun reloadRoamingSettings() {
        addonItemHolder.activePlusTitle.text = loadRoamingSettings().second
    }

    /**
     * Builds a new AppPreferences2 on each call. A missing label reads as "" and a missing flag
     * reads as false.
     */
    private fun loadRoamingSettings() : Pair<Boolean, String> {
        val preferenceStore : PreferenceStore = AppPreferences2(this)
        val label = preferenceStore.getString("roaming_setting_label", "", false)
        val pending = preferenceStore.getBoolean("roaming_setting_active_pending", false)
        return Pair(pending, label)
    }

    /**
     * When enabling, onPositive runs only from the confirmation dialog's positive button; there is
     * no negative action. When disabling, it runs at once.
     */
    fun requestRoamingChange(enable_roaming: Boolean, onPositive: Runnable){
        if (enable_roaming) {
            DialogUtils.createDialogWithCallbacks(this,
                    getString(R.string.roaming_processing_request_title),
                        getString(R.string.roaming_processing_request_body),
                    onPositive, null,
                        getString(R.string.roaming_processing_request_positive_button),
                    null).show()
        } else {
            onPositive.run()
        }
    }

    class ItemHolder(rootView: View) {
        val rootView: View = rootView.findViewById(R.id.cc_dialog_update_roaming_settings_roaming)
        val descriptionText: TextView = rootView.findViewById(R.id.cc_dialog_update_roaming_settings_text)
        val actionButton: TextView = rootView.findViewById(R.id.cc_dialog_update_roaming_settings_button)
        val confirmButton: TextView = rootView.findViewById(R.id.cc_dialog_update_roaming_settings_confirm_button)
    }

    private class AddonItemHolder(private val view: View) {
        val rootView: View = view
        val topLayout: RelativeLayout = view.findViewById(R.id.top_layout)
        val newBadge: TextView = view.findViewById(R.id.addon_new_badge)

        val shortDescription: TextView = view.findViewById(R.id.addon_short_description)
        val details: LinearLayout = view.findViewById(R.id.addon_detals_layout)

        val descLayout : LinearLayout = view.findViewById(R.id.description_layout)
        val plusGroupLayout : RelativeLayout = view.findViewById(R.id.plus_group_layout)

        val activePlusTitle: TextView = view.findViewById(R.id.active_plus_title)
        val activeDescription: TextView = view.findViewById(R.id.active_description)
    }

    /**
     * Declared inner so it can call reloadRoamingSettings, read finishWhenDone and finish on the
     * enclosing dialog.
     */
    private inner class RoamingSettingsUpdateListener : DashboardDataListener.Subscriber() {
        override fun onCustomizeDataLoaded(result: OperationResult, response: CustomizeDataModel?) {
            // Failed results and null responses are ignored, so the displayed label stays as it
            // was.
            if (result.success && response != null) {
                reloadRoamingSettings()
                if (finishWhenDone) finish()
            }
        }
    }
}
