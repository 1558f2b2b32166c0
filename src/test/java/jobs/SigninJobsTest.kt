/*
 * Sign-in and the session, each from the screen it starts on,
 * against the server stand-in run in-process.
 */
package jobs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.userprefs.CredentialsPreferences
import com.alsabex.cache.AtomicCacheWriter
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.AppSettings
import com.alsabex.selfcare.ui.activity.BaseMainFragmentActivity
import com.alsabex.selfcare.ui.activity.SimActivationActivity
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.au.R
import com.alsabex.commonui.fragments.onboarding.OnboardingFragment
import com.alsabex.selfcare.v2.login.EmailSNSRegisterFragment
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.alsabex.selfcare.v2.main.MainActivity
import jobs.JobHost.all
import jobs.JobHost.enterCode
import jobs.JobHost.fragments
import jobs.JobHost.remoteConfig
import jobs.JobHost.until
import jobs.JobHost.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.OrderWith
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OrderWith(ListedOrder::class)
@RunOrder(
    "outdatedVersionGetsTheUpdateDialog",
    "firstRunTutorialIsShownAndCompleted",
    "theReplayedTutorialClosesOnItsSkipLabel",
    "anEmailOfTwoAccountsAsksForAnotherToLinkThenSignsIn",
    "activateSimOpensTheActivationPage",
    "skipStartsAGuestSession",
    "buyAPlanOpensThePlanPage",
    "tokenRefreshedAfterA401AndTheCallSentAgain",
    "logoutClearsTheSessionAndOpensTheSplash",
    "aSessionTheServerRefusesLogsOutToTheSplashWithItsDialog",
)
class SigninJobsTest {
    private val state get() = JobHost.state

    @Before
    fun start() {
        JobHost.start()
    }

    @After
    fun stop() = JobHost.stop()

    private fun login() = Robolectric.buildActivity(LoginRegistrationActivity::class.java).setup().get()

    @Test
    fun anEmailOfTwoAccountsAsksForAnotherToLinkThenSignsIn() {
        remoteConfig("email_login_enabled" to """{"enabled": true, "always_enabled_users": [], "always_disabled_users": []}""")
        val activity = login()
        activity.findViewById<View>(R.id.tvFooter).performClick()
        // two subscribers of the server's data hold this email
        activity.findViewById<EditText>(R.id.etNumber).setText("priya@example.com")
        activity.findViewById<View>(R.id.btnContinue).performClick()
        enterCode(activity)
        val link = waitFor { activity.fragments().firstOrNull { it is EmailSNSRegisterFragment && it.isResumed }?.view }!!
        link.findViewById<EditText>(R.id.etEmail).setText("alex@example.com")
        val asked = activity.fragments().filterIsInstance<OTPFragmentV2>()
        link.findViewById<View>(R.id.bContinue).performClick()
        assertTrue(until { activity.fragments().any { it is OTPFragmentV2 && it !in asked && it.isResumed } })
        enterCode(activity)
        assertTrue(until { activity.isFinishing })
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertEquals("AU1001", CredentialsPreferences.getInstance().getUserId())
    }

    @Test
    fun buyAPlanOpensThePlanPage() {
        val page = "https://shop.example.com/plans"
        remoteConfig("web_plan_select" to """{"plan_select_url_guest": {"staging": "$page", "preprod": "$page", "production": "$page"}, "plan_select_logged_url": {"staging": "$page", "preprod": "$page", "production": "$page"}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginRegistrationActivity::class.java).putExtra("NAV_BUY_PLAN", true)
        val activity = Robolectric.buildActivity(LoginRegistrationActivity::class.java, intent).setup().get()
        assertTrue(until { shadowOf(activity.findViewById<WebView>(R.id.wvContent)).lastLoadedUrl?.let { it.startsWith(page) && it.contains("device_id=") } == true })
    }

    @Test
    fun activateSimOpensTheActivationPage() {
        val page = "https://shop.example.com/activate"
        remoteConfig("activate_sim_flow" to """{"enabled": true, "activate_sim_url": "$page"}""")
        val login = login()
        login.findViewById<View>(R.id.btnActivateSim).performClick()
        val started = shadowOf(login).nextStartedActivity
        assertEquals(SimActivationActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.getStringExtra("x-url"))
    }

    @Test
    fun skipStartsAGuestSession() {
        remoteConfig("guest_login_enabled" to "true")
        val activity = login()
        activity.findViewById<View>(R.id.bSkip).performClick()
        assertTrue(until { activity.isFinishing })
        assertNotNull(shadowOf(activity).nextStartedActivity)
        // the user is the guest the server opened a session for
        assertEquals("Guest", CredentialsPreferences.getInstance().userType)
    }

    /** The main screen's base, which checks the server's app versions as MainActivity's onCreate does. */
    class MainBase : BaseMainFragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            handleAppUpdate()
        }
    }

    /** Signs in with the class's session (parts of the network graph keep the first key they read); [token] for one of its own. */
    private fun signIn(token: String = JobHost.token) = CredentialsPreferences.getInstance().apply {
        setSessionKey(token)
        setBiometricEnabled(true)
    }

    @Test
    fun firstRunTutorialIsShownAndCompleted() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(until { main.supportFragmentManager.fragments.any { it is OnboardingFragment } })
        // shown once: the flag that asks for it is cleared
        val onboarding = main.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        assertEquals(false, onboarding.getBoolean("show_v2_onboarding", true))
        // swiped to the last slide, its button (the server's "primary") finishes the tutorial
        val tutorial = main.fragments().filterIsInstance<OnboardingFragment>().first()
        tutorial.vpContent.setCurrentItem(tutorial.adapter.itemCount - 1, false)
        waitFor { all(tutorial.requireView()).firstOrNull { it.id == R.id.btnPos && it.isShown } }!!.performClick()
        assertTrue(until { onboarding.getBoolean("show_v2_onboarding_completed", false) && main.fragments().none { it is OnboardingFragment } })
        // the profile's replay link shows it again
        main.openLink("https://selfcare.app.link/profile-App-Tutorial", null)
        assertTrue(until { main.fragments().any { it is OnboardingFragment && it.isResumed } })
    }

    @Test
    fun theReplayedTutorialClosesOnItsSkipLabel() {
        signIn()
        RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit().putBoolean("show_v2_onboarding", false).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the profile's replay link; on its last slide, the Skip label closes it, as the slide's own skip button does
        main.openLink("https://selfcare.app.link/profile-App-Tutorial", null)
        val tutorial = waitFor { main.fragments().filterIsInstance<OnboardingFragment>().firstOrNull { it.isResumed } }!!
        tutorial.vpContent.setCurrentItem(tutorial.adapter.itemCount - 1, false)
        waitFor { tutorial.requireView().findViewById<TextView>(R.id.tvSkip).takeIf { it.text == "Skip" } }!!.performClick()
        assertTrue(until { main.fragments().none { it is OnboardingFragment } })
    }

    @Test
    fun outdatedVersionGetsTheUpdateDialog() {
        state.catalogue.minimum_supported_app_version_android = "7.12.0-AU"
        state.catalogue.latest_app_version_android = "7.12.0-AU"
        signIn()
        // the settings sync that the launch and the sign-in run
        AmApplication.instance.appSettings.accountApi.tracking.doSyncSettings()
        assertTrue(until(40) { AppSettings.getInstance().getString("settings_minimum_supported_app_version_android") == "7.12.0-AU" })
        val main = Robolectric.buildActivity(MainBase::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("SphereDialogFragment")!!
        assertEquals(null, dialog.requireArguments().getString("x_neg_btn"))
        assertTrue(dialog.requireArguments().getString("x-msg")!!.contains("7.12.0-AU"))
    }

    @Test
    fun logoutClearsTheSessionAndOpensTheSplash() {
        val token = state.startSession(JobHost.SUBSCRIBER, false)
        signIn(token)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        // the profile page's "Log out" row, as the server lists it
        val row = waitFor { all(main.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Log out" } }!!
        val cached = File(AtomicCacheWriter.filesystem.dir, "logout").apply { writeText("") }
        val held = CredentialsPreferences.getInstance().sessionKey // the session the app holds (a stale one it refreshed at start included)
        JobHost.fingerTap(row) // the list's last row, clear of the bottom bar
        assertEquals(SplashAnimationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        // the server's answer clears the local session; the cache, emptied last, tells the logout is done
        assertTrue(until { state.sessionOf(held) == null && CredentialsPreferences.getInstance().sessionKey == "" && !cached.exists() })
    }

    @Test
    fun aSessionTheServerRefusesLogsOutToTheSplashWithItsDialog() {
        val token = state.startSession(JobHost.SUBSCRIBER, false)
        signIn(token)
        // the server ends the session: the main screen's calls, and their refresh, answer 401
        // (this test runs after the others, as the logout it ends in outlives its process here)
        state.end(state.sessionOf(token)!!)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val splash = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == SplashAnimationActivity::class.java.name } }!!
        assertTrue(splash.getBooleanExtra("logout_user", false))
        assertEquals("", CredentialsPreferences.getInstance().sessionKey)
        // the splash shows its dialog over it: a finger's tap on OK reaches the dialog
        Robolectric.buildActivity(SplashAnimationActivity::class.java, splash).setup()
        host.AppHost().command("tap OK")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun tokenRefreshedAfterA401AndTheCallSentAgain() {
        val expired = signIn().sessionKey
        // the server lets the session's token lapse: its calls answer 401 until the app fetches a new one
        // (the class's session: this test runs after the others that use it)
        state.sessionOf(expired)!!.expiresAt = 0
        AmApplication.instance.appSettings.accountApi.tracking.doSyncSettings()
        // the app fetched a new token for the session and keeps it
        assertTrue(until { CredentialsPreferences.getInstance().sessionKey.let { it != expired && state.sessionOf(it) != null } })
    }
}
