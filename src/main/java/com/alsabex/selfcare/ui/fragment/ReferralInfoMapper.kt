package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.alsabex.selfcare.util.DialogUtils
import referral.ReferralSummary

/**
 * Turns the referral page into what the bonus screen's share sheet reads, in the same way the
 * referrals screen fills its share provider: the message is the referral text and link, and the
 * Instagram story's code position, colour and image link are read as shareAmount, shareUrl and
 * shareText.
 */
object ReferralInfoMapper : (Any?) -> Any? {
    override fun invoke(summary: Any?): Any? {
        val status = (summary as ReferralSummary).referralCodeSummary
        val ig = status.shareButton?.action?.data?.shareOnIG
        return BonusFragmentKt.ReferralInfo(
            status.referralCode.orEmpty(),
            ig?.text_top_alignment_percent ?: 0.0,
            ig?.message_text_color ?: "FFFFFF",
            "${status.referralText} ${status.referralLink}",
            ig?.link.orEmpty()
        )
    }
}

/** Hands the mapped referral details on to the share sheet. */
class ReferralInfoSuccessConsumer(private val referCallback: ReferBottomSheetConsumer) : (Any?) -> Unit {
    override fun invoke(info: Any?) = referCallback.accept(info)
}

/** Stops the spinner and shows the request's error. */
class ReferralInfoErrorConsumer(
    private val referCallback: ReferBottomSheetConsumer,
    private val fragment: BonusScreenFragment
) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        referCallback.accept(null)
        fragment.activity?.takeIf { !it.isFinishing }?.let {
            DialogUtils.createExceptionDialog(it, error as? InternalLayerException).show()
        }
        return null
    }
}
