package app.listeners

import android.app.Dialog
import android.app.ProgressDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The common base of the app's dialog fragments.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** Shows this dialog in manager under tag, where findFragmentByTag finds it again. */
    fun showDialog(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    private var progressDialog: Dialog? = null

    /**
     * Replaces the progress spinner shown over this dialog: the current one closes, and with show
     * a new one opens, which back can close only when cancelable.
     */
    fun replaceProgress(show: Boolean, cancelable: Boolean) {
        progressDialog?.dismiss()
        progressDialog = if (show) ProgressDialog.show(requireContext(), null, null, true, cancelable) else null
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }
}
