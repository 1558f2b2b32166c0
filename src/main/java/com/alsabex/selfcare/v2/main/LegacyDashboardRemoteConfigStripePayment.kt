/*
 * Provider that builds a StripePayment remote-config object through FirebaseHelper.create on each
 * invoke.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.StripePayment
import functions.Provider
import kotlin.jvm.internal.Lambda

internal object LegacyDashboardRemoteConfigStripePayment : Lambda<Any>(0), Provider {
    public override operator fun invoke(): Any = FirebaseHelper.create(StripePayment::class.java)
}
