/*
 * Builds the usage log request screen from a spinner of usage types and two date fields whose days
 * live in the view model's startDate and endDate. Picking a date stores it and asks the view model
 * to update its submit state, and canSubmit then enables the send button, whose click goes through
 * FragmentActionClickListener with this fragment. The view model's Rx streams drive the rest: a
 * loading signal starts the email, success opens the summary dialog, an error shows an error
 * dialog and the dismiss signal goes back. Those subscriptions last only as long as the view.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.databinding.FragmentUsageLogsBinding
import app.zendesk.settings.UserInfo
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import com.google.android.material.datepicker.MaterialDatePicker
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen 30003 (deep link "usage-logs", the bills screen's usage card): the user picks a usage type
 * and a date range, and the itemised logs for them are emailed. A sent request shows
 * UsageLogsDialogFragment with what was asked and the address it goes to.
 */
class UsageLogsFragment : BaseFragment() {

    val viewModel: UsageLogsViewModel by viewModel()
    private val userInfo: UserInfo by inject()
    /**
     * Holds the view's Rx subscriptions; clear() in onDestroyView keeps it usable, so a recreated
     * view can add its own again.
     */
    private val disposables = CompositeDisposable()

    override fun getTagName(): String = "UsageLogsFragment"

    override fun getToolbarTitle(): String = getString(R.string.usage_logs_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentUsageLogsBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spinner = view.findViewById<Spinner>(R.id.usage_type_spinner)
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            UsageLogsRequest.UsageType.values().map { getString(it.label) })
        spinner.onItemSelectedListener = UsageTypeSpinnerListener(this)
        bindDate(view.findViewById(R.id.usage_start_date), R.string.usage_logs_start_date, viewModel.startDate)
        bindDate(view.findViewById(R.id.usage_end_date), R.string.usage_logs_end_date, viewModel.endDate)

        val sendButton = view.findViewById<Button>(R.id.usage_send_button)
        sendButton.setOnClickListener(FragmentActionClickListener(11, this))
        // A null value counts as false, so the button stays disabled until canSubmit is true.
        viewModel.canSubmit.observe(viewLifecycleOwner) { sendButton.isEnabled = it == true }
        val progress = view.findViewById<ProgressBar>(R.id.usage_progress)
        viewModel.visibility.observe(viewLifecycleOwner) { progress.visibility = it }

        // A send request starts the email; its end (true or false) comes back on the same subject.
        disposables.add(viewModel.loadingState.subscribe { sending -> if (sending) viewModel.sendEmail() })
        // Passes the spinner's shown label, or null when nothing is selected, so the dialog names
        // the type as the user saw it.
        disposables.add(viewModel.successSubject.subscribe { showSent(spinner.selectedItem?.toString()) })
        disposables.add(viewModel.errorSubject.subscribe {
            DialogHelper.showErrorDialog(requireContext(), it.message ?: getString(R.string.dialog_error_message_unknown))
        })
        disposables.add(viewModel.dismissSignal.subscribe { activity?.onBackPressed() })
    }

    /** The field opens a date picker; the picked day is kept in date and shown in the field. */
    private fun bindDate(field: TextView, title: Int, date: MutableLiveData<Long>) {
        field.setOnClickListener {
            // A new picker is built on each click and opens on the stored day when one is set, so
            // reopening shows the last choice.
            val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(title)
                .setTheme(R.style.UsageLogsDatePicker)
                .apply { date.value?.let { setSelection(it) } }
                .build()
            picker.addOnPositiveButtonClickListener(DatePickerSelectionListener { selection ->
                date.value = selection
                // Called after every pick so the submit state follows the new date.
                viewModel.updateSubmitState()
            })
            picker.show(childFragmentManager, "UsageLogsDatePicker")
        }
        // Also runs for the current value when the view is created, so a date kept in the view
        // model shows again after the view is rebuilt.
        date.observe(viewLifecycleOwner) { field.text = UsageLogsViewModel.formatDate(it) }
    }

    private fun showSent(usageType: String?) {
        val args = Bundle().apply {
            putString("x_title", getString(R.string.usage_logs_sent_title))
            putString("x_pos_btn", getString(R.string.ok))
            putString("usage_type", usageType)
            putString("start_date", UsageLogsViewModel.formatDate(viewModel.startDate.value))
            putString("end_date", UsageLogsViewModel.formatDate(viewModel.endDate.value))
            // A missing email becomes an empty string inside the formatted message.
            putString("email", getString(R.string.usage_logs_sent_email, userInfo.getEmail().orEmpty()))
        }
        UsageLogsDialogFragment().apply { arguments = args }.show(childFragmentManager, "UsageLogsDialogFragment")
    }

    override fun onDestroyView() {
        // Clearing before super stops subject events from reaching a view that is being torn down.
        disposables.clear()
        super.onDestroyView()
    }
}
