package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import x4.d_2

class BackgroundTarget(view: View) : d_2<View, Drawable>(view) {
    override fun f(o: Drawable?) {
        // Both callbacks set the drawable as the background; null clears it.
        b.background = o
    }

    override fun i(drawable: Drawable?) {
        b.background = drawable
    }
}
