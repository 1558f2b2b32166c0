/*
 * Handles a button on the camera-permission dialog by either closing the screen or asking for
 * camera access again, depending on whether Android will still show a rationale.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

class CameraPermissionClickListener(val captureActivity: BarCodeCaptureActivity, val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // If no rationale should be shown, re-asking would not show a prompt, so the screen is
        // closed instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(captureActivity, Manifest.permission.CAMERA)) {
            activity.finish()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), captureActivity.permissionRequestCode)
        }
    }
}
