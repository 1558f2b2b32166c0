/*
 * When any dialog button is pressed, opens the system app-details settings screen for this app's
 * package. The which value is ignored, so every button behaves the same.
 */
package com.alsabex.selfcare.util.webview

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

class SettingsDialogListener(
    private val context: Context,
    private val fragment: Fragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent((Settings.ACTION_APPLICATION_DETAILS_SETTINGS))
        intent.data = Uri.fromParts("package", context.packageName, null)
        fragment.startActivity(intent)
    }
}
