/*
 * Gets the PGView's activity-bound image request manager from GlideHelper on each call.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import android.app.Activity
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.core.di.AppRequestManager as GlideRequestManager

/**
 * Provides the [GlideRequestManager] for the view's activity context.
 */
internal class PGViewRequestManagerProvider(private val view: PGView)
    : () -> GlideRequestManager {
    /**
     * The view's context must itself be an Activity, or the cast throws.
     */
    override fun invoke(): GlideRequestManager {
        return GlideHelper.withActivity(view.context as Activity)
    }
}
