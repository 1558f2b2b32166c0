/*
 * Runs the splash screen: onCreate resets per-launch preferences, logs launch analytics, watches
 * the logo animation and starts a Branch session whose BranchLaunchCallback later supplies
 * pendingIntent. Navigation needs both the animation end and that Intent, and showConsentOrProceed
 * is called after each of them in whichever order they come. It waits for the animation and shows
 * the consent web view while the flag and stored preference ask for it. Otherwise it goes through
 * onConsentsCompleted, which launches pendingIntent if set and finishes the splash.
 */
package com.alsabex.selfcare.v2.splash

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.commit
import animation.NoOpAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.fbrc.CrashlyticsRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.ui.activity.BaseFragmentActivity
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxkotlin.plusAssign
import io.branch.referral.Branch
import java.lang.reflect.Proxy
import org.json.JSONException
import org.koin.android.ext.android.inject
import storage.prefs.PersistentPreferences
import io.reactivex.disposables.CompositeDisposable
import toast.ToastHelper
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences

class LaunchActivity : BaseFragmentActivity(),
    ConsentWebviewFragment.ConsentCallback {

    val settings: Lazy<CredentialsPreferences> = inject()
    val pollingStore: Lazy<UserPreferences> = inject()
    val localData: Lazy<AppPreferences2> = inject()
    val remoteConfig: Lazy<CrashlyticsRC> = lazy { FirebaseHelper.create(CrashlyticsRC::class.java) }

    // Feature flags are served by a dynamic proxy backed by the flag data store
    val featureFlags: FeatureFlags = FeatureFlagsFactory.let { factory ->
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // This runs when the activity object is built, so a non-interface or a missing @Category
        // throws IllegalArgumentException before onCreate; Proxy can only implement interfaces.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(
                FeatureFlagDataStore(factory.context, category),
                "FeatureFlags"
            )
        ) as FeatureFlags
    }
    /**
     * Subscriptions are cleared in onStop and disposed for good in onDestroy; after dispose,
     * anything added is disposed at once.
     */
    val disposables = CompositeDisposable()

    /**
     * Assigned first in onCreate, and showConsentOrProceed and onConsentsCompleted read it, so
     * reading it any earlier throws.
     */
    lateinit var persistentPreferences: PersistentPreferences

    /**
     * Null until BranchLaunchCallback stores the next screen; while it is null,
     * onConsentsCompleted does nothing and the splash waits for a later call.
     */
    var pendingIntent: Intent? = null
    var animationFinished = false

    companion object {
        /**
         * Process-wide, so the settings sync in onCreate starts once per process even if the
         * splash is recreated. It flips to false only when that sync is actually started.
         */
        @JvmField
        var firstLaunchPending = true
    }

    fun getLaunchState() = settings.value

    override fun onConsentsCompleted() {
        // The stored preference is cleared only while the feature flag is on, so consent shows
        // once; with the flag off, the preference is left as it was.
        if (featureFlags.shouldShowConsentScreen()) {
            persistentPreferences.putBoolean(
                "show_consent_screen",
                false
            )
        }
        pendingIntent?.let {
            startActivity(it)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }

    fun showConsentOrProceed() {
        // Example: if the animation ends first and consent is not needed, onConsentsCompleted runs
        // with no Intent. When Branch later stores one, this runs again and proceeds.
        if (!animationFinished) return

        // The preference defaults to true, so consent shows until onConsentsCompleted stores false.
        if (featureFlags.shouldShowConsentScreen() &&
            persistentPreferences.getBoolean(
                "show_consent_screen",
                true
            )
        ) {
            val fm = supportFragmentManager
            // Both the animation listener and the Branch callback can reach this point, so an
            // already added consent fragment is not added a second time.
            if (fm.findFragmentByTag("ConsentWebviewFrag") != null) return

            val urls = ArrayList<String>().apply {
                addAll(
                    listOf(
                        R.string.terms_and_condition_url,
                        R.string.privacy_policy_url
                    ).map { getString(it) }
                )
            }

            // commit returns Unit, so the fallback to onConsentsCompleted runs only when
            // takeUnless drops an empty URL list.
            fm.takeUnless { urls.isEmpty() }
                ?.commit {
                    add(
                        R.id.clRoot,
                        ConsentWebviewFragment().apply {
                            arguments = Bundle().apply {
                                putStringArrayList("x-consent-urls", urls)
                            }
                        },
                        "ConsentWebviewFrag"
                    )
                }
                ?: onConsentsCompleted()
        } else {
            onConsentsCompleted()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        persistentPreferences = PersistentPreferences(this)

        val shouldDisplaySummaryDialog = getLaunchState().isRegistered
        val shouldForceUpdate = getLaunchState().isNonCircles

        applicationContext?.let {
            ToastHelper.initialize(it)
        }

        // Unregistered users get a full-screen splash, and requestWindowFeature has to run before
        // super.onCreate and setContentView. Registered users instead start a settings sync once,
        // only when they are neither guest nor non-circle.
        if (!shouldDisplaySummaryDialog) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else if (firstLaunchPending) {
            if (!getLaunchState().isGuest && !getLaunchState().isNonCircles) {
                disposables += service.accountApi.tracking.doSyncSettings()
                firstLaunchPending = false
            }
        }

        pollingStore.value.putBoolean(
            "polling_game_view_tracked_status",
            false
        )
        // Clears deeplink values left by an earlier launch, so only the ones BranchLaunchCallback
        // writes for this launch remain.
        getLaunchState().apply {
            putString("product_id", null, false)
            putString("link_type", null, false)
            putString("source", null, false)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        applicationContext.applicationContext
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey(
            "ChatWidgetServiceDisabled",
            remoteConfig.value.isChatWidgetServiceDisabled().toString()
        )
        crashlytics.setCrashlyticsCollectionEnabled(true)

        val registrationState = CredentialsPreferences(this.applicationContext.applicationContext)
        if (registrationState.isRegistered) {
            FirebaseCrashlytics.getInstance().setUserId(registrationState.formattedPhoneNumber)
        }

        ClevertapUtils.recordEvent(
            "CL_APP_OPENED"
        )

        // Example: on the first launch the stored count reads 0, so CL_APP_LAUNCH_SPLASH_FIRST is
        // sent, and a launcher start then stores 1.
        ClevertapUtils.recordEvent(
            if (localData.value.getInt("launch_count") > 0)
                "CL_APP_LAUNCH_SPLASH"
            else "CL_APP_LAUNCH_SPLASH_FIRST"
        )
        // The launcher's start is counted once read above: not a link's or a notification's, nor the splash recreated.
        if (savedInstanceState == null && intent?.action == Intent.ACTION_MAIN) localData.value.putInt(localData.value.getInt("launch_count") + 1, "launch_count")

        (findViewById<View>(R.id.imgLogo) as LottieAnimationView).addAnimatorListener(object :
            NoOpAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                animationFinished = true
                showConsentOrProceed()
            }
        })

        val branch = Branch.getInstance()

        // Hand the CleverTap id to Branch as attribution metadata
        val cleverTap = ClevertapUtils.cleverTapApi
        // The CleverTap id is set only when CleverTap exists, is enabled and has an id, and it is
        // set before initSession starts the session.
        if (cleverTap != null) {
            val api = if (ClevertapUtils.isCleverTapEnabled()) cleverTap else null
            if (api != null) {
                api.cleverTapAttributionIdentifier?.let { attributionId ->
                    branch.setRequestMetadata("\$/clevertap_attribution_id", attributionId)
                }
            }
        }

        val callback = BranchLaunchCallback(
            this,
            shouldDisplaySummaryDialog,
            shouldForceUpdate
        )
        // intent.data is the launch URI handed to Branch, and BranchLaunchCallback.onInitFinished
        // reports back with link data or null.
        branch.initSession(callback, intent.data, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }
}
