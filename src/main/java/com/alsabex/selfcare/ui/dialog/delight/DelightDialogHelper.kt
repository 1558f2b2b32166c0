/*
 * Decides whether the rating dialog driven by remote config may appear, and shows it if so.
 * showRatingDialog fetches the delight_dialog config entry. It passes that entry to
 * shouldShowRating unless a feature flag forces the dialog to show. shouldShowRating compares the
 * days since registration and the days since the last display with the config. It reads the
 * last-shown time and termination action that DelightRatingDialog saves in UserPreferences.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.annotations.Config
import com.alsabex.selfcare.ui.dialog.delight.pojo.FireBaseResponse
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags

import logging.AppLogger
import crash.CrashReporter

import java.time.Instant
import java.util.Locale

import app.userprefs.UserPreferences

class DelightDialogHelper(val userPrefs: UserPreferences) {
    /**
     * Built on first access, so FirebaseHelper.create runs only when showRatingDialog first
     * fetches a config.
     */
    private val remoteConfig: RemoteDialogConfig by lazy {
        FirebaseHelper.create(RemoteDialogConfig::class.java)
    }
    val featureFlags: FeatureFlags = FeatureFlags.getInstance()

    interface RemoteDialogConfig {
        @Config(key = "delight_dialog")
        fun fetchDialogConfig(): FireBaseResponse?
    }

    fun shouldShowRating(response: FireBaseResponse): Boolean {
        val enabled = response.enabled ?: return false
        if (!enabled) {
            return false
        }
        val actions = response.actions?.toMutableList()
        if (actions.isNullOrEmpty()) {
            return false
        }
        val enableAfterDaysSinceLogin = response.enableAfterDays
        // The config must give enableAfterDays, and the days since the stored OTP-received time
        // must reach it; a null enableAfterDays falls through to return false.
        if (enableAfterDaysSinceLogin != null && enableAfterDaysSinceLogin.toLong() <= CommonUtils.daysBetween(
                userPrefs.getLong("registration_otp_received_on", 0L),
                Instant.now().toEpochMilli()
            )
        ) {
            val lastShownDate = userPrefs.getLong("delight_dialog_last_shown_date", 0L)
            val lastAction: String = userPrefs.getString("delight_dialog_last_termination_action")
            // With no recorded display the key stays "none", so a first display needs a config
            // action of type "none".
            var action = "none"
            if (lastShownDate != 0L) {
                // A blank saved action after a positive shown time becomes "submit_rating"; a
                // negative stored time also takes the first branch.
                action = if (!CommonUtils.isBlank(lastAction) || lastShownDate <= 0L) {
                    // Only reuse the last action when the remote config still knows it
                    if (actions.firstOrNull { it?.type == lastAction } == null) "none" else lastAction
                } else {
                    "submit_rating"
                }
            }
            // No action of that type gives -1, which blocks the dialog. Example: saved action
            // "cross" with days 30, shown 12 days ago, returns false; after 30 days it returns
            // true.
            val days = actions.firstOrNull { it?.type == action }?.days ?: -1L
            val daysSinceShown = CommonUtils.daysBetween(lastShownDate, Instant.now().toEpochMilli())
            if (days < 0L || daysSinceShown < days) {
                return false
            }
            return true
        }
        return false
    }

    fun showRatingDialog(fr: FragmentManager, title: String?, enabled: Boolean, keepDefaultStar: Boolean): Boolean {
        var shown = false
        try {
            Locale.getDefault().language
            val response = remoteConfig.fetchDialogConfig()
            // The flag skips every check in shouldShowRating but still needs a non-null config.
            if (response != null && (featureFlags.alwaysShowRatingDialog() || shouldShowRating(response))) {
                // Dismisses any rating dialog already under this tag, so only one stays on screen.
                val fragment = fr.findFragmentByTag("DelightRatingDialog")
                if (fragment is DelightRatingDialog) {
                    fragment.dismiss()
                }
                if (!keepDefaultStar) {
                    response.clearDefaultStar()
                }
                val dialog = DelightRatingDialog()
                val bundle = Bundle()
                // DelightRatingDialog.onCreate reads these same keys.
                bundle.putString("action", title)
                bundle.putBoolean("enabled", enabled)
                bundle.putParcelable("data", response)
                dialog.arguments = bundle
                dialog.show(fr, "DelightRatingDialog")
                shown = true
            }
        } catch (e: Exception) {
            // Any failure, including one from the config fetch, is logged and recorded, and false
            // is returned.
            AppLogger.forTag("DelightDialogHelper").log(e.localizedMessage)
            CrashReporter.instance().record(e)
        }
        return shown
    }

    companion object {
        @JvmField
        val dialogFragmentNames = arrayOf(
            "NotificationFragment2", "IntlProfileFragment", "IntlBillFragment", "b1", "ReferralsFragment",
            "CountryFragment2", "CustomizePlanFragment", "BadgesFragment"
        )

        @JvmField
        val shownFragmentNames = arrayOf("NotificationFragment2", "IntlBillFragment")
    }
}
