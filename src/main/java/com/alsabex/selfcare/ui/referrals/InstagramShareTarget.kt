/*
 * Glide target that, once a bitmap loads, draws the share text onto it in the given hex color and
 * saves the result to a Uri. It then shares that Uri to Instagram, or shows a toast when no app
 * can take the share.
 */
package com.alsabex.selfcare.ui.referrals

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ProfileImageUtils
import toast.ToastHelper
import d.ImageOverlay
import com.bumptech.glide.request.target.CustomTarget

class InstagramShareTarget(
        private val opacity: Double,
        private val color: String,
        private val text: String, private val activity: FragmentActivity
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        // Opacity is read as a percentage. 50 gives alpha 0.5 and textSize 0.535, while anything
        // above 100, say 150, falls back to 0.32 and textSize 0.355.
        val alpha = if ((opacity / 100).toFloat() > 1.0f) 0.32f else (opacity / 100).toFloat()
        val textSize = alpha + 0.035f
        val bitmapWc = ImageOverlay.overlay(
                bitmap,
                text,
                activity,
                textSize,
                100,
                Color.parseColor("#$color"),
                false)
        val uri = ProfileImageUtils.saveBitmapToUri(activity, bitmapWc, "bd_ig_share_code")
        uri?.run {
            try {
                ToastHelper.shareToInstagram(activity, this)
            } catch (ex: ActivityNotFoundException) {
                ToastHelper.showToast(R.string.instagram_not_installed_general, activity)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
