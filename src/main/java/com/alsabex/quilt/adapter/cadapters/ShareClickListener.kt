/*
 * Handles two click actions, chosen by kind: a tile's info icon, which passes the card's
 * iconAction to the adapter's delegate, and a social platform picked in the poll result share
 * sheet. The share path logs a click, checks whether the platform's package is installed, and then
 * either shows a not-installed dialog or shares the payload's image and text. It finishes a
 * successful share by logging a resource event with per-choice percentages. Both share outcomes
 * end by posting an ActionRunnable to the sheet. The manager's payload must be set before a share
 * click, or the !! throws.
 */
package com.alsabex.quilt.adapter.cadapters

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.compose.animation.core.AnalyticsHelpers
import app.cards.IconActionCard
import app.instrumentation.model.InstrumentationLogger
import strings.StringResolver
import toast.ToastHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bonus.pollgame.ActionRunnable
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ReferralShareUtils

class ShareClickListener(
    private val host: Any,
    private val kind: Int,
    private val data: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // kind 0: info icon action of a tile; any other kind: poll result share platform
        when (kind) {
            0 -> {
                val adapter = host as TileTextInfoAdapter
                val card = data as IconActionCard
                // card.data must be non-null; TileTextInfoAdapter attaches this listener only when
                // data carries an iconAction.
                adapter.delegate.handleAction(card.data!!.iconAction)
            }
            else -> {
                val manager = host as PollGameResultShareSheetManager
                val platform = data as PollGameResultShareSheetManager.ShareSocialItem
                val payload = manager.payload!!
                val context = manager.requireContext()
                val poll = payload.poll
                // The click event is logged before the install check, using the platform's
                // localized display name.
                AnalyticsHelpers.logEvent(
                    "pollingGameShareClicked",
                    poll.title,
                    context.getString(platform.nameResId),
                    poll.id,
                    0
                )

                val packageName = platform.packageName
                // An empty package name counts as installed. Otherwise getPackageInfo decides, and
                // both NameNotFoundException and a null packageManager give false. For example, a
                // platform with packageName "" passes this check and later reaches the generic
                // referral share.
                val isInstalled = packageName.length == 0 || context.packageManager?.let { pm ->
                    try {
                        pm.getPackageInfo(packageName, 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                } ?: false

                // The not-installed path logs a failure with the not-installed message as its
                // detail, shows the alert and skips sharing and the resource event.
                if (!isInstalled) {
                    val ctx = manager.requireContext()
                    AnalyticsHelpers.logEvent(
                        "pollingGameShareFailure",
                        poll.title,
                        ctx.getString(platform.nameResId),
                        ctx.getString(R.string.referal_code_platform_not_installed),
                        0
                    )
                    DialogUtils.createAlertDialog(
                        R.string.referal_code_platform_not_installed,
                        manager.requireContext(),
                        R.string.referal_code_platform_not_installed_txt
                    ).show()
                } else {
                    val ctx2 = manager.requireContext()
                    AnalyticsHelpers.logEvent(
                        "pollingGameShareSuccessful",
                        poll.title,
                        ctx2.getString(platform.nameResId),
                        poll.id,
                        0
                    )

                    // Reference equality picks the Instagram entry, which gets its own share
                    // helper instead of the intent built below.
                    if (platform === PollGameResultShareSheetManager.ShareSocialItem.INSTAGRAM) {
                        ToastHelper.shareToInstagram(manager.requireContext(), payload.imgUri)
                    } else {
                        val ctx3 = manager.requireContext()
                        val pkg = platform.packageName
                        val shareText = payload.shareText
                        val imgUri = payload.imgUri
                        // No package means no target app, so the referral helper shares the image
                        // and text without a package restriction.
                        if (pkg.isNullOrEmpty()) {
                            ReferralShareUtils.shareReferral(ctx3, imgUri, shareText)
                        } else {
                            // ACTION_SEND is limited to the platform's package and carries the
                            // text and the image URI, and it is still wrapped in a chooser.
                            val intent = Intent("android.intent.action.SEND")
                            intent.setType("image/*")
                            intent.setPackage(pkg)
                            intent.putExtra("android.intent.extra.TEXT", shareText)
                            intent.putExtra("android.intent.extra.STREAM", imgUri)
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving
                            // app read the image content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            ctx3.startActivity(Intent.createChooser(intent, ctx3.getString(R.string.referal_code_share_to)))
                        }
                    }

                    // LinkedHashMap keeps insertion order: gameId, then platform, then the
                    // percentage keys.
                    val map = LinkedHashMap<String, String>()
                    map.put("gameId", payload.poll.id)
                    map.put("platform", platform.instrumentName)
                    // Only choices with a non-null percentage add a key. For example, if choices 0
                    // and 2 have percentages and choice 1 has none, the keys are
                    // choice-0-percentage and choice-2-percentage; a null choices list adds none.
                    payload.poll.choices?.forEachIndexed { index, pollChoice ->
                        val percentage = pollChoice.result?.percentage
                        if (percentage != null) {
                            map.put("choice-$index-percentage", percentage)
                        }
                    }

                    InstrumentationLogger.logResourceEvent(
                        R.string.poll_share_to_sns_success,
                        8,
                        UserAction.click,
                        ViewIdentifierType.pollingGame,
                        StringResolver.resolve(R.string.bonus_page_uuid),
                        map
                    )
                }
                // Runs after both the failure and the success path, and is skipped only when
                // bottomSheet is null.
                manager.bottomSheet?.post(ActionRunnable(2, manager))
            }
        }
    }
}
