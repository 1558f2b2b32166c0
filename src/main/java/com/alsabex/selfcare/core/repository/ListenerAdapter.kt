/*
 * Most of the work wires Crashlytics to Analytics once the Analytics connector is provided; each
 * other callback hands one step to the target. A target of the wrong type fails with
 * ClassCastException only when that callback fires, not when the adapter is built. The file-level
 * suppression lets this code reach declarations that would otherwise be invisible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.core.repository

import android.text.TextUtils
import android.util.Log
import com.alsabex.selfcare.ui.bonus.PromoCodeCard
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import okhttp3.Call
import okhttp3.EventListener
import java.util.concurrent.TimeUnit

/**
 * Routes several unrelated callbacks to the wrapped [target]; each callback casts it to the type it expects.
 */
class ListenerAdapter(@JvmField val target: Any?): ThreeDS2WebViewClient.OnHtmlSubmitListener, EventListener.Factory,
        PromoCodeCard.PromoCodeListener, af.h_2<Void?>, Deferred.DeferredHandler<AnalyticsConnector>, SuccessContinuation<Void?, Boolean> {

    override fun handle(provider: Provider<AnalyticsConnector>) {
        val proxy = target as kk.a_2
        val connector = provider.get()
        val originLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
        val listener = kk.b_2()
        // Registration is tried under the origin "clx" first and falls back to "crash". A fallback
        // success only logs a warning, and if both fail, proxy is left untouched and only a
        // warning is logged.
        var handle: AnalyticsConnector.AnalyticsConnectorHandle? = connector.registerAnalyticsConnectorListener("clx", listener)
        if (handle == null) {
            handle = connector.registerAnalyticsConnectorListener("crash", listener)
            if (handle != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null)
            }
        }
        if (handle != null) {
            val receiver = BreadcrumbAnalyticsEventReceiver()
            // Built from the origin logger with a millisecond unit. The same receiver and logger
            // instances go to both listener and proxy.
            val eventLogger = mk.c_2(originLogger, TimeUnit.MILLISECONDS)
            // Both the listener and proxy fields are assigned under proxy's lock. Each loop step
            // overwrites receiver's handler, so it ends as the last element of proxy.d, or stays unset
            // when that is empty.
            synchronized(proxy) {
                val iterator = proxy.d.iterator()
                while (iterator.hasNext()) {
                    receiver.registerBreadcrumbHandler(iterator.next() as BreadcrumbHandler)
                }
                listener.b = receiver
                listener.a = eventLogger
                proxy.c = receiver
                proxy.b = eventLogger
            }
        } else {
            Log.w("FirebaseCrashlytics",
                    "Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun onPromoCodeSubmitted(promoCode: String) {
        val fragment = target as BonusFragment
        // An empty code does nothing, so no loading state is set. Otherwise loading is switched on
        // before the request starts, and the request's disposable is added to the fragment's
        // disposables.
        if (!TextUtils.isEmpty(promoCode)) {
            fragment.helper.orderApi.accounts.listenerProxy.setLoading(true)
            val disposable = fragment.helper.planApi.setPromoCode(promoCode)
            fragment.disposables.add(disposable)
        }
    }

    /**
     * Returns the same target listener for every call, so one listener receives the events of all
     * calls.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Calls b on the target's g field; the Void argument is ignored.
     */
    override fun d(o: Void?) {
        val owner = target as se.j_2
        owner.g.b()
    }

    // Once fetched, the remote config activates what it fetched.
    override fun then(o: Void?): Task<Boolean> = (target as FirebaseRemoteConfig).activate()

    /**
     * The creq string, null included, is passed as is to ChallengeZoneSubmit along with the target
     * web view.
     */
    override fun onHtmlSubmit(challengeHtmlCreq: String?) {
        ChallengeZoneSubmit.submit(target as ChallengeZoneWebView, challengeHtmlCreq)
    }
}
