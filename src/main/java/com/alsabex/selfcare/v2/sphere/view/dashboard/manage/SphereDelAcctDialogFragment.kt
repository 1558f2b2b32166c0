/*
 * Asks the user to confirm closing the account. The positive button calls cancelAccount on the
 * activity-shared SphereHomeViewModel, and the negative button just dismisses. When that view
 * model reports CancelSuccess with a message, a non-cancelable alert shows it, and its OK button
 * dismisses this dialog. onStart widens the dialog to 90% of the screen width.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.listeners.BaseDialogFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SphereDelAcctDialogFragment : BaseDialogFragment() {

    /**
     * Shared at activity scope, so it is the same instance SphereDeleteAcctFragment observes.
     */
    private val viewModel: SphereHomeViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphere_delete_acct, container, false)
    }

    override fun onStart() {
        super.onStart()
        // There is no dialog when this fragment is shown embedded rather than as a dialog, so
        // sizing is skipped.
        if (dialog == null) {
            return
        }
        // For example, a 1080 px wide screen gives 972 px.
        val dialogWidth: Float = ViewUtils.getScreenWidth(context) * 0.9f
        dialog?.window?.setLayout(dialogWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos).setOnClickListener {
            viewModel.cancelAccount()
        }

        view.findViewById<Button>(R.id.btnNeg)
            .setOnClickListener {
                dismiss()
            }

        // Observed with the fragment itself as owner, not its view lifecycle.
        viewModel.dashboardEvents.observe(this) { data ->
            when (data) {
                is SphereHomeViewModel.SphereDashboardEvent.CancelSuccess -> {
                    // A CancelSuccess without a message shows no alert, and this dialog stays
                    // open.
                    data.cancelResponse.message?.let { msg ->
                        messageDialog(view.context, msg) {
                            dismiss()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /** Shows [message] with an OK button that runs [onOk]. */
    private fun messageDialog(context: Context, message: String, onOk: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
