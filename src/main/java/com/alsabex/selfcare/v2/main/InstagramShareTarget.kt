/*
 * Image-load target that draws the text onto the arriving bitmap in the given color, saves it and
 * hands it to Instagram sharing. The Ref values are read only when the resource is ready.
 */
package com.alsabex.selfcare.v2.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ProfileImageUtils
import toast.ToastHelper
import image.ImageTarget
import kotlin.jvm.internal.Ref
import d.ImageOverlay

internal class InstagramShareTarget(
    private val scalePercent: Ref.DoubleRef,
    private val text: Ref.ObjectRef<String>,
    private val colorHex: Ref.ObjectRef<String>,
    activity: MainActivity,
) : ImageTarget<Bitmap>() {
    private val context: Context = activity

    override fun onResourceReady(resource: Any) {
        val source = resource as Bitmap
        // scalePercent is a percentage: 25 gives 0.25, but 150 gives 1.5, which is above 1 and
        // falls back to 0.32. The overlay then receives this plus 0.035, for example 0.285.
        val logoRatio = (scalePercent.element / 100).toFloat().takeIf { f -> !(f > 1f) } ?: 0.32f
        // Color.parseColor throws IllegalArgumentException for an unparseable colorHex, before
        // anything is saved.
        val witLogo = ImageOverlay.overlay(
            source,
            text.element,
            context,
            logoRatio + 0.035f,
            100,
            Color.parseColor(colorHex.element),
            false,
        )
        val uri = ProfileImageUtils.saveBitmapToUri(context, witLogo, "bd_ig_share_code")
        // A null uri ends the callback silently, with neither a share nor a toast.
        if (uri != null) {
            try {
                ToastHelper.shareToInstagram(context, uri)
                return
            } catch (_: ActivityNotFoundException) {
                ToastHelper.showToast(R.string.instagram_not_installed_general, context)
            }
        }
    }

    override fun onLoadCleared(errorDrawable: Drawable?) {
    }
}
