/*
 * Keeps the dialog's count of unchecked consents in step with a checkbox.
 */
package com.alsabex.selfcare.v2.dialogs

import android.widget.CompoundButton

class ProductPopupCheckListener(
    private val dialog: ProductPopupBottomSheetDialog
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            dialog.consentCount--
        } else {
            dialog.consentCount++
        }
        // Refreshes the submit button after every toggle so it reflects the new count.
        dialog.updateSubmitButton()
    }
}
