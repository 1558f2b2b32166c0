/*
 * Runs one of two jobs when called, picked by kind. Kind 0 reads a JSON resource named by arg
 * through the QuiltDelegateImpl class loader, parses it into a QuiltResponseV2 with the target's
 * gson, and returns an Observable that emits it a second later on the main thread. Any other kind
 * treats target as PushProviders and arg as a list of CTPushProvider, filters that list, appends
 * the survivors to the SDK's private available-provider list and returns null. target and arg must
 * match the chosen kind, or the casts throw ClassCastException.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.pushnotification.CTPushProvider
import com.clevertap.android.sdk.pushnotification.PushConstants.PushType
import com.clevertap.android.sdk.pushnotification.PushProviders
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class QuiltLoaderCallable(private val target: Any, private val kind: Int, private val arg: Any?) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                // Loads a bundled quilt response and emits it after a short delay
                val impl = target as QuiltDelegateImpl
                val apiPath = arg as String
                // If no resource matches apiPath, the stream is null and the next line throws.
                val assetStream = QuiltDelegateImpl::class.java.classLoader!!.getResourceAsStream(apiPath)
                // use closes the reader, and the stream under it, once the whole text is read.
                val json = assetStream.bufferedReader().use { it.readText() }
                // The anonymous TypeToken subclass keeps the generic type for Gson.
                val type = object : TypeToken<QuiltResponseV2>() {}.type
                val response = GsonInstrumentation.fromJson<QuiltResponseV2>(impl.gson, json, type)
                // Parsing has already happened on the calling thread, so the Observable only holds
                // the result for one second and delivers it on the Android main thread.
                Observable.just(response).delay(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            else -> {
                // Keeps only the push providers that are valid, supported and available
                val pushProviders = target as PushProviders
                @Suppress("UNCHECKED_CAST")
                val providers = arg as List<CTPushProvider>
                // config is read by reflection and is used here only for logging.
                val config = pushProviders.privateField("config") as CleverTapInstanceConfig
                // An empty list only logs a warning and leaves the available list untouched.
                if (providers.isEmpty()) {
                    config.log("PushProvider", "No push providers found!. Make sure to install at least one push provider")
                } else {
                    for (provider in providers) {
                        // Each provider goes through four checks in order: version, platform,
                        // isSupported, isAvailable. The first failure logs and skips it, so a
                        // provider whose minimum is 50100 fails the version check, while one at
                        // 50000 goes on.
                        val valid: Boolean
                        // 50000 is the SDK version code a provider has to support
                        if (50000 < provider.minSDKSupportVersionCode()) {
                            config.log(
                                "PushProvider",
                                String.format(
                                    "Provider: %s version %s does not match the SDK version %s. Make sure all CleverTap dependencies are the same version.",
                                    provider.javaClass.toString(), provider.minSDKSupportVersionCode(), 50000
                                )
                            )
                            valid = false
                        } else {
                            var platformMatches = true
                            // FCM, XPS, HPS and BPS need platform 1 and ADM needs platform 2,
                            // while every other push type passes this check whatever its platform.
                            when (provider.pushType) {
                                PushType.FCM, PushType.XPS, PushType.HPS, PushType.BPS -> {
                                    if (provider.platform != 1) {
                                        config.log(
                                            "PushProvider",
                                            "Invalid Provider: " + provider.javaClass.toString() +
                                                " delivery is only available for Android platforms." +
                                                provider.pushType
                                        )
                                        platformMatches = false
                                    }
                                }
                                PushType.ADM -> {
                                    if (provider.platform != 2) {
                                        config.log(
                                            "PushProvider",
                                            "Invalid Provider: " + provider.javaClass.toString() +
                                                " ADM delivery is only available for Amazon platforms." +
                                                provider.pushType
                                        )
                                        platformMatches = false
                                    }
                                }
                                else -> {
                                }
                            }
                            valid = platformMatches
                        }
                        // A version or platform failure is logged twice: first with its reason,
                        // then with this generic line.
                        if (!valid) {
                            config.log("PushProvider", "Invalid Provider: " + provider.javaClass.toString())
                            continue
                        }
                        if (!provider.isSupported) {
                            config.log("PushProvider", "Unsupported Provider: " + provider.javaClass.toString())
                            continue
                        }
                        // Only providers that are valid, supported and available are added, by
                        // changing the SDK's private list in place.
                        if (provider.isAvailable) {
                            config.log("PushProvider", "Available Provider: " + provider.javaClass.toString())
                            @Suppress("UNCHECKED_CAST")
                            (pushProviders.privateField("availableCTPushProviders") as ArrayList<CTPushProvider>).add(provider)
                            continue
                        }
                        config.log("PushProvider", "Unavailable Provider: " + provider.javaClass.toString())
                    }
                }
                // This kind returns no value, and its effect is the change to the provider list.
                null
            }
        }
    }
}

/** Reads a private field of CleverTap's PushProviders (the SDK keeps config and the provider list private). */
private fun PushProviders.privateField(name: String): Any? =
    PushProviders::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
