/*
 * Stops a bottom sheet from staying collapsed: when the observed sheet reports STATE_COLLAPSED,
 * this sets the held behavior to STATE_HIDDEN. Slide offsets are ignored.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(val sheet: BottomSheetBehavior<FrameLayout>)
    :BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if ( newState == BottomSheetBehavior.STATE_COLLAPSED)
            sheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

}
