/*
 * Routes one click to one of several unrelated screens, picking the branch by an integer action id
 * fixed at construction and casting the stored target to the type that id expects. Each branch
 * reads state from its target and then updates a view model, dismisses a dialog, tracks analytics,
 * launches an intent or forwards a result to another fragment. The caller must pair the id and
 * target correctly. A mismatched pair fails with ClassCastException only when the view is clicked,
 * not when the listener is built. Any id outside 0 to 9 falls into the else branch and treats the
 * target as an InformationZoneView.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.bills

import android.app.Activity
import android.content.ActivityNotFoundException
import android.text.TextUtils
import android.view.View
import androidx.compose.animation.core.AnalyticsHelpers
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.ui.dialog.delight.pojo.Star
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.util.view.OptionsPickerDialog
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctDialogFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailVerificationFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.MarketingViewHolder
import com.stripe.android.stripe3ds2.views.InformationZoneView
import app.bonus.ReferralCardView
import logging.AppLogger
import numbers.Rounding

/**
 * The target is held as Any and cast only inside onClick, so one listener class serves every
 * branch below.
 */
class ActionClickListener(@JvmField val actionId: Int, @JvmField val target: Any) : View.OnClickListener {
    @Suppress("DEPRECATION")
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                (target as BillsTimelineAdapter).viewModel.secondaryAction.value = null
                Unit
            }
            1 -> {
                val referralCardView = target as ReferralCardView
                
                referralCardView.cardHelper?.refresh()
                AppLogger.tag("ReferralCodeView").debug("updateCardviewDisplayMode")
                
                val text = referralCardView.holder.codeView.text.toString()
                // Trim leading and trailing characters up to and including the space
                var length = text.length - 1
                var i = 0
                var z = false
                // The loop scans in two phases. While z is false, i moves past leading characters
                // at or below ' '. Once a character above ' ' is found, z flips and length moves
                // back from the end past trailing ones. Example: "  AB1 " starts with length 5 and
                // ends with i = 2 and length = 4, giving "AB1". An all-blank or empty text ends
                // with i past length, so str is empty.
                while (i <= length) {
                    val charAt = if (z) length else i
                    val matches = text[charAt] <= ' '
                    if (z) {
                        if (!matches) {
                            break
                        }
                        length--
                    } else if (matches) {
                        i++
                    } else {
                        z = true
                    }
                }
                val str = text.subSequence(i, length + 1).toString()
                
                val listener = referralCardView.listener
                // The referral action fires only when a listener is set, the trimmed code is
                // non-empty and the card's context implements ReferralsFragmentListener. The
                // listener field is only checked for null; the callback goes to the context, not
                // to it.
                if (listener != null && !TextUtils.isEmpty(str)) {
                    (referralCardView.context as? BonusScreenFragment.ReferralsFragmentListener)?.onReferralAction(null, str)
                }
                Unit
            }
            2 -> {
                val delightRatingDialog = target as DelightRatingDialog
                
                val fireBaseResponse = delightRatingDialog.response
                // The star falls back from defaultStar to fiveStar and then to a new Star(), so
                // starItem is never null below.
                var starItem = fireBaseResponse?.defaultStar
                if (starItem == null) {
                    starItem = delightRatingDialog.response?.fiveStar
                    if (starItem == null) {
                        starItem = Star()
                    }
                }
                delightRatingDialog.dismissWithAction(DelightRatingDialog.Action.SUBMIT_APP_RATING)
                delightRatingDialog.userDismissAction = "submit_rating"
                
                // The rating bar's float value is passed through Rounding.roundToInt and sent as
                // text, together with the button label and the popup's localized name.
                delightRatingDialog.analyticsTrackerLazy.value.trackRatingButton(
                    Rounding.roundToInt(delightRatingDialog.ratingBar.rating).toString(),
                    delightRatingDialog.rateOnMarketBtn.text.toString(),
                    Item.AppRatingPopup.getLocalizedText(delightRatingDialog.requireContext())
                )
                val intent = if (delightRatingDialog.buildViewIntent(starItem.appUrl) != null) {
                    delightRatingDialog.buildViewIntent(starItem.appUrl)
                } else if (delightRatingDialog.buildViewIntent(starItem.webUrl) != null) {
                    delightRatingDialog.buildViewIntent(starItem.webUrl)
                } else {
                    delightRatingDialog.buildViewIntent("market://details?id=${delightRatingDialog.getActivity()?.packageName}")
                }
                // If even the market link gives null, nothing is launched. A missing handler for
                // the intent is caught and only logged, so the click never crashes on it.
                if (intent != null) {
                    try {
                        delightRatingDialog.activity?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        AppLogger.tag("DelightRatingDialog").debug("Silent death Market not found")
                    }
                }
                Unit
            }
            3 -> {
                val optionsPickerDialog = target as OptionsPickerDialog
                // The picker value indexes options directly, so it must lie within the list's
                // bounds or the lookup throws before the dialog finishes.
                val value = optionsPickerDialog.viewHolder.picker.getValue()
                val str = optionsPickerDialog.options[value]
                optionsPickerDialog.finish()
                Unit
            }
            4 -> {
                (target as ConsentWebviewFragment).onCloseClicked()
                Unit
            }
            5 -> {
                val holder = target as MarketingViewHolder
                val str = holder.poll.id
                // The tracker gets a one-based position.
                holder.analytics.trackMarketingClick(holder.getAdapterPosition() + 1, str)
                val context = holder.context
                // The navigator is null when the holder's context does not implement
                // NavigationHost.
                DeeplinkParser.handleDeeplink(
                    context,
                    context as? DeeplinkManager.NavigationHost,
                    holder.poll.url,
                    null
                )
                Unit
            }
            6 -> {
                (target as SphereDashboardFragment).viewModel.onRefreshData()
                Unit
            }
            7 -> {
                val sphereDelAcctDialogFragment = target as SphereDelAcctDialogFragment
                // The branch reports RESULT_OK with no data to the target fragment, using the
                // stored request code. If no target fragment is set, only the dismissal happens.
                sphereDelAcctDialogFragment.targetFragment?.onActivityResult(
                    sphereDelAcctDialogFragment.targetRequestCode,
                    Activity.RESULT_OK,
                    null
                )
                sphereDelAcctDialogFragment.dialog?.dismiss()
                Unit
            }
            8 -> {
                val fragment = target as SphereEmailVerificationFragment
                // Insurance tracking runs only for users with an insurance product, and always
                // before the email is saved.
                if (fragment.hasInsuranceProduct) {
                    fragment.emailVerifier.trackInsuranceEmailVerificationFlow()
                }
                fragment.viewModel.saveEmail()
                Unit
            }
            9 -> {
                val fragment = target as RebuyOrderDetailsFragment
                
                // Opening the help article is skipped when the fragment is detached and has no
                // activity.
                fragment.activity?.let {
                    AnalyticsHelpers.openHelpArticle(
                        it,
                        "900000236786",
                        null,
                        2
                    )
                }
                Unit
            }
            else -> {
                (target as InformationZoneView).whyContainer.performClick()
                Unit
            }
        }
    }
}
