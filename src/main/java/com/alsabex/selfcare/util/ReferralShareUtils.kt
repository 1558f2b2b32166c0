/*
 * Launches referral sharing in one of two ways: through a chooser for a send intent carrying the
 * referral text and an optional image, or straight to an SMS app, with one device model routed to
 * a fixed messaging package. shareReferral and sendReferralSms are independent, and each does
 * nothing when its context or activity is null.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.au.R

/**
 *
 * util class to support referral sharing
 */

object ReferralShareUtils {

    /**
     * open app chooser for referral sharing
     * @param shareImage image to send along with the text
     * @param referText message to send whether via text or link or both
     */
    fun shareReferral(context: Context?, shareImage: Uri?, referText: String) {
        context?.let {
            // A null image or Uri.EMPTY means text-only sharing, which picks the text/plain type
            // and turns on the link scan below.
            val shareUrl = shareImage != null && Uri.EMPTY != shareImage

            //  setup sharing intent
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, referText)
                if (shareUrl) {
                    type = "image/*"
                    putExtra(Intent.EXTRA_STREAM, shareImage)
                } else {
                    type = "text/plain"
                }
            }
            //  include only shareable apps to sharing list
            val shareChooser = Intent.createChooser(
                shareIntent, context.getString(R.string.referal_code_send_to)
            )

            //  if the text contains links, prepare a replacement text in which
            //  the dots of the link text are removed
            if (!shareUrl) { //  share plain text
                // Collects every URL match in the referral text, in order of appearance.
                val matcher = UrlPatterns.urlPattern.matcher(referText)
                val urlPatterns = ArrayList<String>()
                while (matcher.find()) {
                    val next = matcher.group()
                    if (next != null) {
                        urlPatterns.add(next)
                    }
                }
                if (urlPatterns.isNotEmpty()) {
                    shareChooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, Bundle())
                    val bundle = Bundle()
                    val linkText = context.getString(R.string.circles_life)
                    var replacementText = referText
                    urlPatterns.forEach {
                        // A link equal to the circles_life string, ignoring case, copies referText
                        // with each exact-case occurrence of that string stripped of its dots,
                        // e.g. a.b.c becomes abc; each match rebuilds from referText, so repeated
                        // matches give the same text.
                        if (it.equals(linkText, ignoreCase = true)) {
                            replacementText =
                                referText.replace(linkText, linkText.replace(".", ""))
                        }
                    }
                    bundle.putString(
                        Intent.EXTRA_TEXT,
                        replacementText
                    )
                }
            }
            // send all apps chooser intent
            context.startActivity(shareChooser)
        }
    }

    fun sendReferralSms(
        currentActivity: FragmentActivity?,
        phoneNumber: String,
        referText: String
    ) {
        // Spaces and plus signs are removed, so "+61 400" becomes "61400", before the number is
        // sent as the "address" extra.
        val cleanedAddress = phoneNumber.replace(" ", "").replace("+", "")

        val activity = currentActivity ?: return

        val smsIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, referText)
                putExtra("address", cleanedAddress)
            }

        val context = activity.applicationContext

        // Matches a manufacturer name containing "Sony" (case-sensitive) together with model E6683
        // in any case; that device gets a fixed messaging package instead of the default SMS app.
        val isSonyE6683 = !TextUtils.isEmpty(Build.MANUFACTURER) &&
                Build.MANUFACTURER.contains("Sony") &&
                !TextUtils.isEmpty(Build.MODEL) &&
                Build.MODEL.equals("E6683", true)

        if (isSonyE6683) {
            smsIntent.setPackage(
                "com.sonyericsson.conversations"
            )
        } else {
            smsIntent.setPackage(
                Telephony.Sms.getDefaultSmsPackage(context)
            )
        }
        smsIntent.let {
            // Starts only when some activity can handle the intent with its package set; otherwise
            // a toast says the platform is not installed.
            if (activity.packageManager != null && it.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(it)
            } else {
                ToastHelper.showToast(R.string.referal_code_platform_not_installed, activity)
            }
        }
    }
}
