/*
 * On click, asks an UpdateRoamingSettingsDialog to apply the subscribe choice, passing a
 * ProfileSyncOrRoamingCloseTask built from 4 and that dialog.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View

class UpdateRoamingSettingsClickListener(
    private val dialog: UpdateRoamingSettingsDialog,
    private val subscribe: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.requestRoamingChange(subscribe, androidx.appcompat.app.ProfileSyncOrRoamingCloseTask(4 ,dialog))
    }

}
