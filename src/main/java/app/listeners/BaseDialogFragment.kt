package app.listeners

import androidx.fragment.app.DialogFragment

/**
 * The common base of the app's dialog fragments.
 */
abstract class BaseDialogFragment : DialogFragment()
