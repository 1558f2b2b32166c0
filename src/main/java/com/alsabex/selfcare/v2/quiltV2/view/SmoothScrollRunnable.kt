/*
 * Runnable that scrolls the fragment's list down by offset pixels over 200 ms on an
 * accelerate-decelerate curve; offset must be non-null when it runs.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.view.animation.AccelerateDecelerateInterpolator

class SmoothScrollRunnable(private val fragment: QuiltV2Fragment, private val offset: Int?) :
    Runnable {

    override fun run() {
        fragment.recyclerView.smoothScrollBy(
            0,
            offset!!,
            AccelerateDecelerateInterpolator(),
            200
        )
    }
}
