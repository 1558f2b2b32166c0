/*
 * Dialog button handler that opens the system screen where this package can be allowed to draw
 * over other apps. The outcome returns to the activity under request code 713.
 */
package com.alsabex.selfcare.v2.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class OverlayPermissionClickListener(
    private val packageName: String,
    private val activity: LegacyDashboardActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        this.activity.startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName"),
            ),
            713,
        )
    }
}
