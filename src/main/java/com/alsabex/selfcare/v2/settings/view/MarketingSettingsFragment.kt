/*
 * Shows the marketing settings list and guards leaving it with unsaved changes. The view model's
 * data goes to a StripeChangeObserver, its dirtyLiveData marks unsaved toggles, and a successful
 * save clears that flag. consumeBackPress reads the flag to decide whether a back press leaves or
 * a save-or-discard dialog appears.
 */
package com.alsabex.selfcare.v2.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.stripe.StripeChangeObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The marketing communication choices (deep link settings/communications, screen 3023). Each
 * toggle goes to the view model; the button saves them, and leaving with unsaved changes asks first.
 */
class MarketingSettingsFragment : MVVMBaseFragment() {

    /**
     * Renames the property's getter, which would otherwise clash on the JVM with the
     * getViewModel() override below.
     */
    @get:JvmName("getMarketingViewModel")
    val viewModel: MarketingSettingsViewModel by viewModel()

    /**
     * Looked up in onCreateView; null until the view exists.
     */
    var settingsList: RecyclerView? = null
    var buttonText: TextView? = null
    var buttonFooter: TextView? = null

    override fun getViewModel(): BaseViewModel<*> = viewModel

    override fun getScreenViewName() = "MarketingSettingsFragment"

    override fun getTagName() = "MarketingSettingsFragment"

    override fun getToolbarTitle(): String = getString(R.string.marketing_settings_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_marketing_settings, container, false)
        settingsList = view.findViewById(R.id.settings_list)
        buttonText = view.findViewById(R.id.button_text)
        buttonFooter = view.findViewById(R.id.button_footer)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getData().observe(viewLifecycleOwner, StripeChangeObserver(2, this))
        // Only a true save result clears the dirty flag; a false one leaves the unsaved changes
        // guarded.
        viewModel.savedLiveData.observe(viewLifecycleOwner) { saved ->
            if (saved) viewModel.dirtyLiveData.value = false
        }
        viewModel.requestRefresh(false)
    }

    /** True when there are unsaved changes: the back press then asks to save or discard them. */
    fun consumeBackPress(): Boolean {
        if (viewModel.dirtyLiveData.value != true) return false
        // Saving keeps the user on this screen; once savedLiveData reports true the flag clears
        // and the next back press leaves.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.marketing_settings_unsaved)
            .setPositiveButton(R.string.marketing_settings_save) { _, _ -> viewModel.saveSettings() }
            .setNegativeButton(R.string.marketing_settings_discard) { _, _ ->
                viewModel.dirtyLiveData.value = false
                // The flag is cleared first, so if this back press reaches consumeBackPress again
                // it returns false rather than reopening the dialog.
                requireActivity().onBackPressed()
            }
            .show()
        return true
    }
}
