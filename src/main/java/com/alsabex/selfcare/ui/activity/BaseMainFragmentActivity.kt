/*
 * Decides whether to prompt for an app update by comparing two remote settings against the fixed
 * current version "7.11.0-AU" with SemVerUtils. A newer minimum supported version gives a forced
 * prompt. A newer latest version gives an optional prompt with a negative button. The result is a
 * Pair of (show dialog, offer negative button), which is turned into a Bundle for
 * SphereMessageDialog.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.util.SemVerUtils
import com.alsabex.selfcare.data.local.application.AppSettings
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import sphere.dialog.DialogArguments
import sphere.dialog.SphereMessageDialog
import java.util.Calendar

abstract class BaseMainFragmentActivity : BaseFragmentActivity() {

    fun handleAppUpdate() {
        var isAppNotSupported = false
        // A missing setting or an unparsable version leaves isAppNotSupported false, so only the
        // latest-version check below can trigger a prompt.
        run {
            AppSettings.getInstance()
                    .getString("settings_minimum_supported_app_version_android")?.let {
                        try {
                            isAppNotSupported = SemVerUtils.parseSemVer(it) > SemVerUtils.parseSemVer("7.11.0-AU")
                        } catch (e: Exception) {
                            // an unparsable version counts as not newer
                        }
                    }
        }

        val updateData = if (isAppNotSupported) {
            // Forced case: the dialog is shown and the second value false withholds the negative
            // label.
            Pair(true, false)
        } else {
            var isAppOutdated = false
            var error: NumberFormatException? = null

            try {
                val latestAppVersion = AppSettings.getInstance()
                        .getString("settings_latest_app_version_android")

                latestAppVersion?.let {
                    try {
                        isAppOutdated = SemVerUtils.parseSemVer(it) > SemVerUtils.parseSemVer("7.11.0-AU")
                    } catch (e: Exception) {
                        // an unparsable version counts as not newer
                    }

                    // This is an exact string match, not a parsed comparison. When the latest
                    // version equals the current one, today's day of year (1 to 366) is stored
                    // under this key.
                    if (it == "7.11.0-AU") {
                        (KoinJavaComponent.get(AppPreferences2::class.java) as AppPreferences2)
                                .putInt(Calendar.getInstance()[Calendar.DAY_OF_YEAR], "can_show_update_app_dialog_last_updated_date")
                    }
                }
            } catch (e: NumberFormatException) {
                error = e
            }

            // Only a NumberFormatException from reading the setting reaches this log; parse
            // failures are swallowed inside.
            error?.let {
                AppLogger.tag("AppUpdateDialogFragment").error(it.message, it)
            }

            // (true, true) shows an optional prompt; (false, false) shows nothing.
            if (isAppOutdated) {
                Pair(true, true)
            } else {
                Pair(false, false)
            }
        }

        if (updateData.first) {
            val sphereArgs = DialogArguments().apply {
                title = getString(R.string.update_dialog_title)
                // The message always names the latest version setting, even when the prompt was
                // triggered by the minimum version.
                message = getString(R.string.update_dialog_message, AppSettings.getInstance().getString("settings_latest_app_version_android"))
                positiveLabel = getString(R.string.update_dialog_positive)
                // null is passed when the update is forced.
                negativeLabel = if (updateData.second) getString(R.string.update_dialog_negative) else null
            }

            val sphereDialog = SphereMessageDialog()
            val bundle = Bundle()
            bundle.putString("x_title", sphereArgs.title)
            bundle.putString("x_pos_btn", sphereArgs.positiveLabel)
            bundle.putString("x_neg_btn", sphereArgs.negativeLabel)
            bundle.putString("x-msg", sphereArgs.message)
            // Extras are added after the fixed keys, so an extra with the same key replaces that
            // value.
            bundle.putAll(sphereArgs.extras)
            sphereDialog.arguments = bundle
            sphereDialog.showDialog(supportFragmentManager, "SphereDialogFragment")
        }
    }
}
