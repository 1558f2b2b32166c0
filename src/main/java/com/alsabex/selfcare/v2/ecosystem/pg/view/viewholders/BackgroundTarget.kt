/*
 * Glide target that shows a loaded drawable as a view's background rather than as image content. A
 * failed load routes its error drawable through the same path as a clear.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget

class BackgroundTarget(view: View) : CustomViewTarget<View, Drawable>(view) {
    override fun onResourceReady(o: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
        // Every callback sets the drawable as the background; null clears it.
        view.background = o
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = onResourceCleared(errorDrawable)

    override fun onResourceCleared(drawable: Drawable?) {
        view.background = drawable
    }
}
