/*
 * Picks where the splash screen goes once the Branch session has initialised, and hands that
 * target back to LaunchActivity. Only while the activity is alive, it routes by user type: a
 * logged-in non-circle user gets a dialog and no Intent, other logged-in users get the Intent
 * prepared by SharedHelpers.toMainScreen, and the rest get SplashAnimationActivity. Branch link
 * data and the launching extras, action and URI are then copied onto that Intent before it becomes
 * activity.pendingIntent.
 */
package com.alsabex.selfcare.v2.splash

import android.content.Intent
import androidx.compose.animation.core.AnalyticsHelpers
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.util.DialogUtils
import com.facebook.litho.SharedHelpers
import app.instrumentation.model.InstrumentationLogger
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

/**
 * LaunchActivity passes isRegistered as loggedIn and isNonCircles as isNonCircleUser, both read
 * once in its onCreate.
 */
class BranchLaunchCallback(
    private val activity: LaunchActivity,
    private val loggedIn: Boolean,
    private val isNonCircleUser: Boolean
) : Branch.BranchReferralInitListener {

    override fun onInitFinished(jsonObject: JSONObject?, error: BranchError?) {
        if ("action_generic_text" == activity.intent.action) {
            val notificationTitle =
                activity.intent.extras?.getString("title", "") ?: ""
            AnalyticsHelpers.logEvent(
                "pushNotificationTapped",
                "Notification",
                "Device Notification",
                notificationTitle,
                0
            )
        }
        // When isActivityAlive() is false, takeIf turns it into null, so nothing below runs and no
        // Intent is stored.
        activity.isActivityAlive()
            .takeIf { it }
            ?.let {
                InstrumentationLogger.logEvent(
                    "4e053794-3912-4a79-ba43-e007f91a826e", ViewIdentifierType.uuid, UserAction.viewLoaded, null
                )
                Intent().let {
                    if (loggedIn) {
                        if (isNonCircleUser) {
                            DialogUtils.createAlertDialog(
                                R.string.dialog_error_title_non_circle,
                                activity,
                                R.string.dialog_error_message_non_circle
                            ).apply {
                                setCancelable(true)
                            }.show()
                            // let and takeIf are inline, so this returns from onInitFinished
                            // itself. pendingIntent stays unset and showConsentOrProceed is not
                            // called, which leaves the dialog on the splash.
                            return
                        } else {
                            SharedHelpers.toMainScreen(
                                activity,
                                it,
                                activity.getLaunchState().isTelcoEligible
                            )
                            it
                        }
                    } else {
                        Intent(
                            activity,
                            SplashAnimationActivity::class.java
                        )
                    }
                }.apply {
                    if (jsonObject != null) {
                        val deeplinkData =
                            DeeplinkParser.parseDeeplink(jsonObject)
                        // Link values are stored only for Branch link clicks. Each of product_id,
                        // link_type and source is written only when non-empty; otherwise the null
                        // written in LaunchActivity.onCreate stays.
                        if (deeplinkData?.clickBranchLink == true) {
                            putExtra("deeplink_data_key", deeplinkData)
                            deeplinkData.productId?.let { productId ->
                                if (productId.isNotEmpty()) {
                                    activity.getLaunchState().putString("product_id", productId, false)
                                }
                            }
                            deeplinkData.linkType?.let { linkType ->
                                if (linkType.isNotEmpty()) {
                                    activity.getLaunchState().putString("link_type", linkType, false)
                                }
                            }
                            deeplinkData.source?.let { source ->
                                if (source.isNotEmpty()) {
                                    activity.getLaunchState().putString("source", source, false)
                                }
                            }
                        }
                    }
                    activity.intent.extras?.let { this.putExtras(it) }
                    action = activity.intent.action
                    // The launch URI is forwarded only to logged-in users, so
                    // SplashAnimationActivity gets the extras and action but no data.
                    if (!(activity.intent.data == null) && loggedIn) {
                        data = activity.intent.data
                    }
                    // The Intent is stored before the call because showConsentOrProceed returns
                    // early until the logo animation ends, and the animation listener then picks
                    // this Intent up.
                    activity.pendingIntent = this
                    activity.showConsentOrProceed()
                }
            }
    }
}
