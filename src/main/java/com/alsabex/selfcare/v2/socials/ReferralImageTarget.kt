/*
 * Glide target that stamps the referral code onto the loaded bitmap, saves the result and starts
 * an Instagram share for it. The position is treated as a percentage: 32.55 becomes 0.3255, and
 * adding 0.035 places the text at 0.3605. Any value over 100 falls back to 0.32, which gives
 * 0.355.
 */
package com.alsabex.selfcare.v2.socials

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import toast.ToastHelper
import com.alsabex.selfcare.util.ProfileImageUtils
import d.ImageOverlay
import com.bumptech.glide.request.target.CustomTarget

class ReferralImageTarget(
    val imagePosition: Double,
    val dialog: ReferralBottomSheetDialog,
    val textColor: String,
    val referralCode: String
) : CustomTarget<Bitmap>() { override fun onResourceReady(bm: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        // Stops if the dialog is no longer attached, because requireContext would otherwise throw.
        if (!dialog.isAdded) return
        val position = (imagePosition / 100).toFloat()
        val overlayImage = ImageOverlay.overlay(
            bitmap = bm,
            text = referralCode,
            context = dialog.requireContext(),
            verticalPosition = (if (position > 1.0f) .32f else position) + .035f,
            textSize = 100,
            textColor = Color.parseColor("#$textColor"),
            showBg = false
        )
        // A null uri means nothing is shared.
        val uri = ProfileImageUtils.saveBitmapToUri(dialog.requireContext(), overlayImage, "bd_ig_share_code")
       uri?.let {
           ToastHelper.shareToInstagram(dialog.requireContext(), uri)
       }
    }

    override fun onLoadCleared(p0: Drawable?) {

    }
}
