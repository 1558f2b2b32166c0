/*
 * Dialog button handler that asks for READ_PHONE_STATE only when
 * ViewFinder.hasPhoneStatePermission reports it missing; the answer reaches the activity's
 * permission callback with request code 0.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import app.support.ViewFinder

/** Requests the phone state permission when the check on [activity] fails. */
class SplashPhonePermissionListener(
    val activity: SplashAnimationActivity,
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    if (!ViewFinder.hasPhoneStatePermission(activity)) {
      ActivityCompat.requestPermissions(
          activity,
          arrayOf(Manifest.permission.READ_PHONE_STATE),
          0)
    }
  }
}
