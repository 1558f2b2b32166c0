/*
 * Sign-in and session jobs (5-11 of shared/notes/jobs.md), each from the screen it starts on,
 * against the server stand-in run in-process over plain HTTP.
 */
package jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.AppSettings
import com.alsabex.selfcare.ui.activity.BaseMainFragmentActivity
import com.alsabex.selfcare.ui.activity.SimActivationActivity
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.au.R
import com.alsabex.commonui.fragments.onboarding.OnboardingFragment
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import host.AppHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import server.SelfcareServer
import server.ServerState
import solrolin.ahmad.otp.OTPView
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.time.Duration
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SigninJobsTest {
    private val state get() = server.state
    private lateinit var nativeLibraries: ApplicationLifecycleCallback

    @Before
    fun start() {
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${AppHost.manifestPackage()}-dataDir").toFile()
        AppHost.seedServerUrl(File(dataDir, "shared_prefs/server_settings.xml"), "https://127.0.0.1:${http.address.port}/")
        // SoLoader reads the native-library folder that an installed app has
        nativeLibraries = ApplicationLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) app.applicationInfo.nativeLibraryDir = File(dataDir.parentFile, "native-lib").apply { mkdirs() }.path
        }
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nativeLibraries)
        RuntimeEnvironment.getApplication()
    }

    companion object {
        /** One server for the class: the app keeps the address of the first it calls. */
        val server by lazy { SelfcareServer(ServerState.load(File("stubs/server/subscribers.json"), 900)) }
        val http: HttpsServer by lazy {
            // the app always calls https://: the server speaks TLS with a key this JVM trusts
            HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                httpsConfigurator = HttpsConfigurator(tls)
                createContext("/") { server.handle(it) }
                start()
            }
        }

        /** A self-signed key for 127.0.0.1 made with the JDK's keytool, and a trust store holding it for the app's calls. */
        val tls: SSLContext by lazy {
            val dir = Files.createTempDirectory("signin-tls").toFile()
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            fun run(vararg args: String) = check(ProcessBuilder(keytool, *args, "-storepass", "changeit").inheritIO().start().waitFor() == 0)
            run("-genkeypair", "-alias", "selfcare", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", "$dir/keys.p12", "-keypass", "changeit")
            run("-exportcert", "-rfc", "-alias", "selfcare", "-keystore", "$dir/keys.p12", "-file", "$dir/cert.pem")
            run("-importcert", "-noprompt", "-alias", "selfcare", "-file", "$dir/cert.pem", "-storetype", "PKCS12", "-keystore", "$dir/trust.p12")
            System.setProperty("javax.net.ssl.trustStore", "$dir/trust.p12")
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            val keys = KeyStore.getInstance("PKCS12").apply { File(dir, "keys.p12").inputStream().use { load(it, "changeit".toCharArray()) } }
            val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "changeit".toCharArray()) }
            SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
        }
    }

    @After
    fun stop() {
        FirebaseApp.clearInstancesForTest()
        stopKoin()
    }

    /** Remote Config values as a fetch would have activated them. */
    private fun remoteConfig(vararg values: Pair<String, String>) {
        FirebaseRemoteConfig.getInstance().store.activeConfig = ConfigContainer(JSONObject(values.toMap()))
    }

    /** Runs the main looper until [done] holds or ten seconds pass (the calls run on other threads). */
    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun FragmentActivity.fragments(): List<Fragment> =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun login() = Robolectric.buildActivity(LoginRegistrationActivity::class.java).setup().get()

    /** Sends the code of the login step on top and enters the one the server made. */
    private fun enterCode(activity: FragmentActivity) {
        assertTrue(until { activity.fragments().any { it is OTPFragmentV2 && it.isResumed } })
        val step = activity.fragments().last { it is OTPFragmentV2 }
        val sent = state.codes.size
        step.requireView().findViewById<View>(R.id.bSendOtp).performClick()
        assertTrue(until { state.codes.size > sent })
        // typed a digit a field, as a person does (the view moves the focus on)
        val otp = step.requireView().findViewById<OTPView>(R.id.etOtp)
        state.codes.values.last().code.forEach { digit ->
            (otp.findFocus() as EditText).apply { text.insert(selectionEnd.coerceAtLeast(0), digit.toString()) }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun job5_emailAndCodeSignIn() {
        remoteConfig("email_login_enabled" to """{"enabled": true, "whitelist": [], "blacklist": []}""")
        val activity = login()
        activity.findViewById<View>(R.id.tvFooter).performClick()
        activity.findViewById<EditText>(R.id.etNumber).setText("alex@example.com")
        activity.findViewById<View>(R.id.btnContinue).performClick()
        enterCode(activity)
        assertTrue(until { activity.isFinishing })
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertEquals("AU1001", CredentialsPreferences.getInstance().getUserId())
    }

    @Test
    fun job6_buyAPlanOpensThePlanPage() {
        val page = "https://shop.example.com/plans"
        remoteConfig("web_plan_select" to """{"plan_select_url_guest": {"staging": "$page", "preprod": "$page", "production": "$page"}, "plan_select_logged_url": {"staging": "$page", "preprod": "$page", "production": "$page"}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginRegistrationActivity::class.java).putExtra("NAV_BUY_PLAN", true)
        val activity = Robolectric.buildActivity(LoginRegistrationActivity::class.java, intent).setup().get()
        assertTrue(until { shadowOf(activity.findViewById<WebView>(R.id.wvContent)).lastLoadedUrl?.let { it.startsWith(page) && it.contains("device_id=") } == true })
    }

    @Test
    fun job7_activateSimOpensTheActivationPage() {
        val page = "https://shop.example.com/activate"
        remoteConfig("activate_sim_flow" to """{"enabled": true, "activate_sim_url": "$page"}""")
        val login = login()
        login.findViewById<View>(R.id.btnActivateSim).performClick()
        val started = shadowOf(login).nextStartedActivity
        assertEquals(SimActivationActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.getStringExtra("x-url"))
    }

    @Test
    fun job8_skipStartsAGuestSession() {
        remoteConfig("guest_login_enabled" to "true")
        val activity = login()
        activity.findViewById<View>(R.id.bSkip).performClick()
        assertTrue(until { activity.isFinishing })
        assertNotNull(shadowOf(activity).nextStartedActivity)
        // the session is the guest one the server opened for this device
        assertTrue(com.auth0.android.jwt.JWT(CredentialsPreferences.getInstance().sessionKey).getClaim("user_id").asString()!!.startsWith("guest-"))
    }

    /** The main screen's base, which checks the server's app versions as MainActivity's onCreate does. */
    class MainBase : BaseMainFragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            handleAppUpdate()
        }
    }

    private fun signIn() = CredentialsPreferences.getInstance().apply {
        setSessionKey(state.startSession("AU1001", false))
        setBiometricEnabled(true)
    }

    @Test
    fun job9_firstRunTutorialIsShownAndCompleted() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(until { main.supportFragmentManager.fragments.any { it is OnboardingFragment } })
        // shown once: the flag that asks for it is cleared
        val onboarding = main.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        assertEquals(false, onboarding.getBoolean("show_v2_onboarding", true))
    }

    @Test
    fun job10_unsupportedVersionForcesTheUpdate() {
        state.catalogue.minimum_supported_app_version_android = "7.12.0-AU"
        state.catalogue.latest_app_version_android = "7.12.0-AU"
        signIn()
        // the settings sync that the launch and the sign-in run
        AmApplication.instance.appSettings.accountApi.tracking.doSyncSettings()
        assertTrue(until { AppSettings.getInstance().getString("settings_minimum_supported_app_version_android") == "7.12.0-AU" })
        val main = Robolectric.buildActivity(MainBase::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("SphereDialogFragment")!!
        assertEquals(null, dialog.requireArguments().getString("x_neg_btn"))
        assertTrue(dialog.requireArguments().getString("x-msg")!!.contains("7.12.0-AU"))
    }

    @Test
    fun job11_logoutClearsTheSessionAndOpensTheSplash() {
        signIn()
        val main = Robolectric.buildActivity(MainBase::class.java).setup().get()
        UserPreferences.getInstance().logoutAndOpenSplash(main)
        assertEquals(SplashAnimationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("", CredentialsPreferences.getInstance().sessionKey)
        assertTrue(main.isFinishing)
    }
}
