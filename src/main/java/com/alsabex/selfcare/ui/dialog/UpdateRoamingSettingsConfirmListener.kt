/*
 * On click, asks an UpdateRoamingSettingsDialog to apply the subscribe choice, passing a
 * DialogActionCallback built from 1 and that same dialog.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View
import callback.DialogActionCallback

class UpdateRoamingSettingsConfirmListener(
    private val dialog: UpdateRoamingSettingsDialog,
    private val subscribe: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.requestRoamingChange(subscribe, DialogActionCallback(1 ,dialog))
    }

}
