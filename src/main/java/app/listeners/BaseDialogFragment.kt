package app.listeners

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
}
