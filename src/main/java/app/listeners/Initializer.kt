package app.listeners

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The common base of the app's bottom-sheet dialog fragments (the bill and cap payment sheets).
 */
abstract class Initializer : BottomSheetDialogFragment()
