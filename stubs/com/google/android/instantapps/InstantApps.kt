// Stand-in for Google's Instant Apps library (com.google.android.instantapps:instantapps, which no
// registry here serves), the one call Stripe's payment controller makes: whether this app runs as
// an instant app, as the platform's package manager reports it.
package com.google.android.instantapps

import android.content.Context

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = context.packageManager.isInstantApp
}
