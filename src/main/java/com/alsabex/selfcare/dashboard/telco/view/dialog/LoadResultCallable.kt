/*
 * Produces an Observable holding one value, built only when call runs rather than at construction.
 * Case 0 decodes a bundled image asset for an OptInSuccessDialog, and every other caseId builds
 * device metadata from a LoginFlowViewModel. A caseId paired with the wrong target throws
 * ClassCastException inside call.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.graphics.BitmapFactory
import io.reactivex.Observable
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Deferred source shared by several screens; [caseId] selects what is loaded for [target].
 */
class LoadResultCallable(val caseId: Int, val target: Any) : Callable<Any> {
    /**
     * The annotation exposes IOException to Java callers, since opening the asset can throw it.
     */
    @Throws(IOException::class)
    override fun call(): Any {
        return when (caseId) {
            // requireContext throws if the dialog is not attached. The stream is closed by use
            // even when decoding fails, and the !! throws if the asset cannot be decoded.
            0 -> with(target as OptInSuccessDialog) {
                    Observable.just(
                        requireContext().resources.assets.open("bg_share_unlimited_ig.png").use { stream ->
                        BitmapFactoryInstrumentation.decodeStream(
                            stream,
                            null,
                            BitmapFactory.Options().also { options ->
                                options.inScaled = false
                                // With inScaled false the pixels are kept at their stored size
                                // with no density scaling, and inMutable makes the returned bitmap
                                // editable.
                                options.inMutable = true
                            }
                        )
                        }!!
                    )
            }
            else -> with(target as LoginFlowViewModel) {
                    // The FCM token and device id are read each time call runs, so every
                    // subscription sees the current values.
                    Observable.just(
                        DeviceMeta(
                            deviceToken = deviceInfo.getFcmToken(),
                            deviceId = deviceInfo.getDeviceId()
                        )
                    )
            }
        }
    }
}
