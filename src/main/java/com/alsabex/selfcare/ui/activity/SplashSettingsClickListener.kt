/*
 * Dialog button handler that opens the system settings details page for the package of activity,
 * starting it for result from splashActivity with its PHONE_STATE_REQUEST_CODE, so the return from
 * settings reaches that activity's onActivityResult.
 */
package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens this app's details page in the system settings. */
class SplashSettingsClickListener(
    val activity: Activity,
    val splashActivity: SplashAnimationActivity,
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    val intent =
        Intent().apply {
          action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
          data = Uri.fromParts("package", activity.packageName, null)
        }
    splashActivity.startActivityForResult(intent, splashActivity.PHONE_STATE_REQUEST_CODE)
  }
}
