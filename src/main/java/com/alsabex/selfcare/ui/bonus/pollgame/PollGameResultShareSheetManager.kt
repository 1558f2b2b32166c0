/*
 * Holds the share sheet view, its BottomSheetBehavior and the poll payload being shared, all null
 * until other code assigns them. ShareSheetSetupRunnable sets behavior, and BackKeyListener and
 * ActionRunnable read it to hide or expand the sheet. ShareSocialItem lists the share targets,
 * shown as icons in declaration order.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PollGameResultShareSheetManager {
    var bottomSheet: View? = null
    var behavior: BottomSheetBehavior<View>? = null
    var payload: Payload? = null

    /**
     * Throws NullPointerException if bottomSheet has not been assigned.
     */
    fun requireContext(): Context = bottomSheet!!.context

    data class Payload(val poll: Poll, val imgUri: Uri, val shareText: String)


    /**
     * id matches declaration order, 0 to 3; packageName is an Android package name, empty for
     * OTHER.
     */
    enum class ShareSocialItem constructor(
        val id: Int,
        @DrawableRes val imgId: Int,
        @StringRes val nameResId: Int,
        val packageName: String,
        val instrumentName: String
    ) {
        INSTAGRAM(0, R.drawable.ic_share_instagram_stories, R.string.referral_code_share_instagram_stories, "com.instagram.android", "Instagram"),
        WHATS_APP(1, R.drawable.ic_share_whatsapp, R.string.referral_code_share_whatsapp, "com.whatsapp", "WhatsApp"),
        TELEGRAM(2, R.drawable.ic_share_telegram, R.string.referral_code_share_telegram, "org.telegram.messenger", "Telegram"),
        OTHER(3, R.drawable.ic_share_others, R.string.referral_code_share_other, "", "Other")
    }
}
