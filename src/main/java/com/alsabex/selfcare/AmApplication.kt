/*
 * Sets up process-wide state for the app: secondary dex files are installed in attachBaseContext,
 * then onCreate installs a security provider, starts Koin and initializes Firebase. onCreate also
 * wires analytics, Zendesk, Branch, a sound player, SoLoader, the response cache and optional
 * rolling logs, in an order where later steps read what earlier ones set. The injected properties
 * resolve lazily through Koin, so they are usable only after startKoin has run. Later callbacks
 * re-post the Branch identity, log out a rejected session, send guests to login, and build
 * Clickstream, CleverTap and New Relic setup once remote config is ready.
 */
package com.alsabex.selfcare

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import bk.FirebaseBootstrap
import bk.FirebaseConfig
import app.network.RequestInterceptor
import com.alsabex.cache.AtomicCacheWriter
import com.alsabex.fbrc.ClickstreamV2RC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RemoteConfigConsumer
import com.alsabex.instrumentation.PageInstrumentationDispatcher as BeaconInstrumentationManager
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.di.instrumentationCoreModule as instrumentationModule
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.core.cache.cacheModule
import com.alsabex.selfcare.core.di.contextModule
import com.alsabex.selfcare.core.di.firebaseModule
import com.alsabex.selfcare.core.di.gsonModule
import com.alsabex.selfcare.core.di.instrumentationImplModule
import com.alsabex.selfcare.core.di.networkModule
import com.alsabex.selfcare.core.di.repoModule
import com.alsabex.selfcare.core.di.retrofitModule
import com.alsabex.selfcare.core.di.koinRollingLoggerModule as rollingLoggerModule
import com.alsabex.selfcare.core.di.SNSSingInModule as snsSingInModule
import com.alsabex.selfcare.core.di.vmModule as viewModelModule
import com.alsabex.selfcare.core.di.zendeskModule
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.core.di.controller.appControllerModule
import com.alsabex.selfcare.noncircles.ui.multiwidget.di.multiWidgetModule
import com.alsabex.selfcare.v2._5g.di._5gModule as koin5gModule
import com.alsabex.selfcare.v2.badges.di.badgesModule
import com.alsabex.selfcare.v2.changeplan.di.changePlanModule
import com.alsabex.selfcare.v2.ecosystem.di.ecosystemModule
import com.alsabex.selfcare.v2.priveria.di.priveRiaAddSimsModule
import com.alsabex.selfcare.v2.priveria.di.priveRiaModule
import com.alsabex.selfcare.v2.priveria.di.priveRiaOrderStatusModule
import com.alsabex.selfcare.v2.faq.di.sendEmailTicketModule
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.roaming.di.roamingModule
import com.alsabex.selfcare.v2.notif.di.notifModule
import com.alsabex.selfcare.v2.quiltV2.di.quiltAccmngModule as quiltModule
import com.alsabex.selfcare.v2.referral.di.leaderboardModule
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.sphere.di.sphereModule
import com.alsabex.selfcare.v2.voicemailguide.di.voicemailGuideModule
import com.alsabex.selfcare.zendesk.lifecycle.ZDAppLifecycleObserver
import com.google.android.gms.common.internal.StringResourceValueReader
import com.facebook.soloader.SoLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.NewRelic
import com.zendesk.logger.Logger
import logging.AppLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.instrumentation.model.InstrumentationLogger
import logging.RollingLogsChecker
import app.zendesk.ZendeskChat
import app.zendesk.ZendeskHelpCenter
import app.zendesk.ZendeskNotifications as ZendeskManager
import app.zendesk.settings.ChatSettings as ChatDataProvider
import app.zendesk.settings.ZendeskSettings as SupportDataProvider
import app.zendesk.settings.UserInfo as UserDataProvider
import app.zendesk.settings.CsatPromptSettings as ZdRemoteConfigDataProvider
import io.branch.referral.Branch
import io.reactivex.internal.functions.Functions
import app.clickstream.ClickstreamTracker
import app.config.AppConfig
import support.chat.ZendeskChatActivityCallbacks
import crash.CrashReporter
import io.reactivex.plugins.RxJavaPlugins
import app.analytics3.AnalyticsConfig
import app.analytics3.AnalyticsState
import app.analytics3.ClickstreamConfig
import app.analytics3.ApplicationHolder
import app.profile.model.LifecycleTracker
import app.profile.model.ProfileDelegate
import app.profile.model.ProfileHeader
import app.services.ServiceRegistry
import ni.SecurityProviderInstaller
import okhttp3.logging.HttpLoggingInterceptor
import org.conscrypt.Conscrypt
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import beacon.BeaconApi
import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import t2.MultiDexInstaller
import app.network3.SoundPlayer
import app.network3.SoundPlayerTask
import v8.OnAppReadyListener
import x6.LoginGuard
import cache.CacheDir
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.security.Security
import java.util.UUID

class AmApplication : Application(), OnAppReadyListener, LoginGuard, RemoteConfigConsumer {

    /**
     * Both properties are assigned the same object in the constructor, so they are set before
     * attachBaseContext or onCreate runs.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var instance: AmApplication

        @SuppressLint("StaticFieldLeak")
        lateinit var context: AmApplication
    }

    /**
     * These delegates are Koin lazy lookups: each resolves on first read and throws if Koin has
     * not been started, so none may be touched before startKoin in onCreate.
     */
    val appSettings: ServiceRegistry by inject()
    private val firebaseService: FirebaseRemoteConfig by inject()
    val commonPreferences: CredentialsPreferences by inject()
    private val lifecycleObserver: LifecycleTracker by inject()
    private val logTree: AppLogger.Tree by inject()
    private val responseCacheManager: SecurePreferences by inject()
    private val appConfig: AppConfig by inject()
    private val featureToggle: RollingLogsChecker by inject()
    private val featureFlags: FeatureFlags by lazy {
        val factory = FeatureFlagsFactory
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // Throws IllegalArgumentException when FeatureFlags is a class rather than an interface or
        // has no @Category annotation, because a JDK proxy can only implement interfaces and the
        // store needs the category.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val classLoader = factory.context.classLoader
        val store = FeatureFlagDataStore(factory.context, category)
        Proxy.newProxyInstance(
                classLoader,
                arrayOf(FeatureFlags::class.java),
                FeatureFlagsInvocationHandler(store, "FeatureFlags")
        ) as FeatureFlags
    }

    init {
        val uuid: String = UUID.randomUUID().toString()
        instance = this
        context = this
    }

    /**
     * Posting to the main looper runs updateBranchSession on the main thread whatever thread
     * reports readiness.
     */
    override fun onAppReady() {
        Handler(Looper.getMainLooper()).post { updateBranchSession() }
    }

    /**
     * A session that the server refuses and can't be refreshed ends here, once: the user is logged
     * out and the splash screen says why.
     */
    override fun handle() {
        Handler(Looper.getMainLooper()).post {
            // With no stored session key there is nothing to log out, so the post ends without
            // starting the splash screen.
            if (commonPreferences.sessionKey.isEmpty()) return@post
            UserPreferences.getInstance().logout()
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK drops the existing back stack so the user can't return to logged-in
            // screens; the logout_user extra tells the splash screen why it was opened.
            startActivity(Intent(this, SplashAnimationActivity::class.java).putExtra("logout_user", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /**
     * Runs before onCreate, so secondary dex files are in place before any class they contain is
     * loaded; on a VM with built-in multidex support nothing is patched.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        if (MultiDexInstaller.isVmMultidexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                // On a test context getApplicationInfo can throw a RuntimeException; it is logged
                // and turned into null so that installation is skipped instead of failing.
                val appInfo: ApplicationInfo? = try {
                    getApplicationInfo()
                } catch (e: RuntimeException) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e)
                    null
                }
                if (appInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.")
                    // Returning here also skips the "install done" log, because nothing was
                    // installed.
                    return
                }
                // The APK path (sourceDir) supplies the dex files to extract, and dataDir is the
                // app's private directory the installer is given.
                MultiDexInstaller.installSecondaryDexes(this, File(appInfo.sourceDir), File(appInfo.dataDir))
            } catch (e: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", e)
                // Any failure during installation aborts startup; only the original message is
                // carried into the new exception.
                throw RuntimeException("MultiDex installation failed (${e.message}).")
            }
            Log.i("MultiDex", "install done")
        }
    }

    /**
     * Does nothing for a logged-in user; for a guest it opens login in a new task, as required
     * from the application context, with login_from_guest set so the login screen knows where it
     * came from.
     */
    override fun openLoginIfGuest() {
        if (commonPreferences.isGuest) {
            val bundle = Bundle()
            bundle.putBoolean("login_from_guest", true)
            val i = Intent(this, LoginRegistrationActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.putExtras(bundle)
            startActivity(i)
        }
    }


    /**
     * Initialises a session for branch io for identifying the current user
     */
    @Synchronized
    fun updateBranchSession() {
        val sCountryIso = commonPreferences.getString("country_iso")
        val sUserKey = commonPreferences.getString("user_key")
        AppLogger.tag(AmApplication::class.java.simpleName).i("onCreate: sCountryIso=%s", if (sCountryIso.isEmpty()) "" else sCountryIso)
        Branch.getAutoInstance(this).setIdentity(sUserKey)
    }

    override fun onCreate() {
        super.onCreate()
        // If the platform security provider can't be installed, the exception is printed and
        // Conscrypt is inserted at position 1, the highest priority, so TLS still gets a current
        // provider.
        try {
            SecurityProviderInstaller.install(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Security.insertProviderAt(Conscrypt.newProviderBuilder().setName("ConscryptInternal").build(), 1)
        }
        // Must come before the first read of featureFlags, whose lazy block reads the factory's
        // context.
        FeatureFlagsFactory.init(this)

        // Every later get() and inject() in this class depends on these modules, so Koin is
        // started before any of them is used.
        startKoin {
            androidContext(this@AmApplication)
            modules(
                    listOf(
                            rollingLoggerModule, appControllerModule, gsonModule, networkModule, retrofitModule,
                            contextModule, firebaseModule, repoModule, viewModelModule, notifModule,
                            instrumentationModule, instrumentationImplModule, sphereModule, multiWidgetModule,
                            leaderboardModule, cacheModule, ecosystemModule, zendeskModule, quiltModule,
                            com.alsabex.quilt.di.quiltModule, snsSingInModule, priveRiaModule, changePlanModule,
                            priveRiaAddSimsModule, priveRiaOrderStatusModule, koin5gModule,
                            sendEmailTicketModule, roamingModule, voicemailGuideModule, badgesModule
                    )
            )
        }

        // Firebase options are read from resources, with the sender id taken from the app config
        val resourceReader = StringResourceValueReader(this)
        val appId = resourceReader.getString("google_app_id")
        // An empty google_app_id yields null options, and the !! that follows then throws
        // NullPointerException, so a resource set without an app id stops startup.
        val options = if (TextUtils.isEmpty(appId)) {
            null
        } else {
            FirebaseConfig(
                    appId,
                    resourceReader.getString("google_api_key"),
                    resourceReader.getString("firebase_database_url"),
                    resourceReader.getString("ga_trackingId"),
                    resourceReader.getString("gcm_defaultSenderId"),
                    resourceReader.getString("google_storage_bucket"),
                    resourceReader.getString("project_id")
            )
        }
        val firebaseConfig = options!!
        FirebaseBootstrap.initialize(this, FirebaseConfig(
                firebaseConfig.applicationId,
                firebaseConfig.apiKey,
                firebaseConfig.databaseUrl,
                firebaseConfig.gaTrackingId,
                AppConfig.gcmSenderId,
                firebaseConfig.storageBucket,
                firebaseConfig.projectId
        ))
        // Reading firebaseService and commonPreferences here triggers their Koin lookups, which
        // works only because startKoin has already run.
        FirebaseHelper.init(firebaseService, commonPreferences)

        // ApplicationHolder yields the Application used both for FirebaseAnalytics and for the
        // Koin lookup of ProfileHeader; both are stored in static fields on AnalyticsHelpers.
        val analyticsSetup = ApplicationHolder(this)
        val analyticsApp = analyticsSetup.application
        val firebaseAnalytics = FirebaseAnalytics.getInstance(analyticsApp)
        AnalyticsHelpers.firebaseAnalytics = firebaseAnalytics
        AnalyticsHelpers.profileHeader = analyticsApp.get<ProfileHeader>()
        AppLogger.i("initialized")

        // The injected LifecycleTracker is cast to LifecycleObserver to observe process start and
        // stop; if the bound object doesn't implement LifecycleObserver, the cast throws
        // ClassCastException.
        ProcessLifecycleOwner.get()
                .lifecycle
                .addObserver(lifecycleObserver as LifecycleObserver)

        // Creates the Branch auto instance early, so that updateBranchSession later in onCreate
        // sets the identity on an existing instance.
        Branch.getAutoInstance(this)

        Logger.d = true

        // The four providers are assigned first because the help-center and chat helpers, and the
        // activity callbacks below, are built from the values read back from ZendeskManager.
        ZendeskManager.chatDataProvider = get<ChatDataProvider>()
        ZendeskManager.supportDataProvider = get<SupportDataProvider>()
        ZendeskManager.userDataProvider = get<UserDataProvider>()
        ZendeskManager.zdRemoteConfigDataProvider = get<ZdRemoteConfigDataProvider>()

        ZendeskManager.supportHelper = ZendeskHelpCenter(this,
                ZendeskManager.supportDataProvider,
                ZendeskManager.userDataProvider)

        ZendeskManager.chatHelper = ZendeskChat(this,
                ZendeskManager.chatDataProvider)

        registerActivityLifecycleCallbacks(ZendeskChatActivityCallbacks(
                applicationContext,
                ZendeskManager.chatDataProvider,
                ZendeskManager.userDataProvider,
                ZendeskManager.zdRemoteConfigDataProvider
        ))

        // Registered on the process lifecycle, so it sees the whole app move between foreground
        // and background rather than single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ZDAppLifecycleObserver(this))


        // The shared player gets its context, a SoundPool limited to one stream at a time and the
        // sound resource; loading is then posted to the player's own handler instead of running
        // inline.
        val soundPlayer = SoundPlayer.Holder.instance
        soundPlayer.context = this
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        soundPlayer.soundPool = SoundPool(1, 5, 0)
        soundPlayer.soundResId = com.alsabex.selfcare.au.R.raw.bzz_sound
        soundPlayer.handler.post(SoundPlayerTask(soundPlayer))

        // Called directly because onCreate already runs on the main thread; onAppReady later posts
        // the same update again.
        updateBranchSession()

        // An empty consumer means RxJava errors that reach the global handler are dropped instead
        // of crashing the process.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer())

        try {
            // An IOException from native library setup is rethrown unchecked, so startup fails if
            // SoLoader can't initialize.
            SoLoader.init(this, 0)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }

        // Response caching goes to a dedicated folder under the app cache directory, set as the
        // static filesystem of AtomicCacheWriter.
        val responseCacheDir = File(cacheDir, "circles_response_cache")
        AtomicCacheWriter.filesystem = CacheDir(responseCacheDir)

        // A failure of the secure-preferences migration is logged and reported but does not stop
        // startup.
        try {
            responseCacheManager.LegacyMigration().migrate()
        } catch (e: Exception) {
            // The full exception goes to the app log, but only a non-null message is passed to the
            // crash reporter.
            AppLogger.e(e)
            val message = e.message
            if (message != null) {
                CrashReporter.getInstance().log(message)
            }
        }

        // The injected log tree is planted only when the checker allows it; as the last step of
        // onCreate, it doesn't receive earlier startup logs.
        if (featureToggle.shouldLog()) {
            AppLogger.plant(logTree)
        }
    }

    override fun onRemoteConfigReady() {
        // Lazily creates the remote-config view for ClickstreamV2; it is built on its first read
        // inside the apply block below.
        val clickstreamV2RC by lazy { FirebaseHelper.create(ClickstreamV2RC::class.java) }
        val instrumentationSetup = ApplicationHolder(this)
        val app = instrumentationSetup.application

        // Sets the process-wide instrumentation manager from the Koin-provided BeaconApi and
        // ProfileDelegate.
        InstrumentationLogger.manager = BeaconInstrumentationManager(
                app,
                app.get<BeaconApi>(),
                app.get<ProfileDelegate>()
        )
        AppLogger.i("initialized")

        // configure our implementation of Analytics Interface for the ClickstreamV2 Integration
        val clickstreamConfig = ClickstreamConfig(app)
        clickstreamConfig.apply {
            enableLogging = false
            val remoteConfig = clickstreamV2RC
            val pAppConfig = commonPreferences.appVersionCode
            // A null minimum becomes -1, which the check below treats as "no minimum".
            val minSupportedVersion = remoteConfig.clickstreamV2Payload.minSupportedVersion ?: -1
            // All three conditions must hold; for example, version code 120 with a minimum of 130
            // disables V2, while a minimum of -1 allows any version.
            enableClickstreamV2 = featureFlags.isClickstreamV2Enabled() &&
                    remoteConfig.clickstreamV2Enabled &&
                    (pAppConfig >= minSupportedVersion || minSupportedVersion < 0)
            clickstreamCountry = "au"
            clickstreamEndpoint = appConfig.clickstreamUrl
        }

        // The string "invalid" marks an unusable endpoint: with that value no tracker is built and
        // an error is logged instead.
        if (clickstreamConfig.enableClickstreamV2 && clickstreamConfig.clickstreamEndpoint != "invalid") {
            val manager = ClickstreamTracker(
                    app,
                    app.get<ProfileHeader>(),
                    app.get<RequestInterceptor>(),
                    app.get<HttpLoggingInterceptor>(),
                    clickstreamConfig.enableLogging,
                    clickstreamConfig.clickstreamCountry,
                    clickstreamConfig.clickstreamEndpoint
            )
            // The tracker is appended to the shared list of instrumentation managers, so each call
            // that reaches this point adds another one.
            ClevertapUtils.instrumentationManagers.add(manager)
        } else if (clickstreamConfig.clickstreamEndpoint == "invalid") {
            AppLogger.tag("ClickstreamV2").e("Clickstream V2 URL for ${clickstreamConfig.clickstreamCountry} is invalid!")
        }

        // CleverTap is set up only when its feature flag is on, with the state's own
        // instrumentation turned off.
        if (featureFlags.isCleverTapEnabled()) {
            val cleverTapConfig = AnalyticsState(app).apply {
                enableInstrumentation = false
                enableClevertap = true
            }
            ClevertapUtils.initialize(app, cleverTapConfig)
        }

        // enableInstrumentation is set to false here, so the check below always passes and New
        // Relic is started with the key from the app config.
        val analyticsConfig = AnalyticsConfig(app).apply {
            enableInstrumentation = false
            configKey = appConfig.newRelicKey
        }
        val enableInstrumentation = analyticsConfig.enableInstrumentation
        val configKey = analyticsConfig.configKey
        NewRelicUtil.context = app.applicationContext
        if (!enableInstrumentation) {
            // Gets the value of enableInstrumentation, which here is false, so NewRelicUtil is
            // marked as not disabled before the agent starts.
            NewRelicUtil.disabled = enableInstrumentation
            NewRelic.withApplicationToken(configKey).start(app)
            NewRelicUtil.instrumentationData = app.get<ProfileDelegate>()
        }
    }
}
