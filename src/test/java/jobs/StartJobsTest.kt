/*
 * The start and the route in: the launcher's splash hands
 * on to the intro, a tapped push opens the screen its link names, the consent pages are accepted
 * one by one, and a phone number with the code the server stand-in made signs in to MainActivity.
 * The server stand-in runs in this JVM over HTTPS with a key made for the run.
 */
package jobs

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.DeeplinkData
import com.alsabex.selfcare.data.service.GcmIntentService
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.consent.ConsentWebView
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.splash.LaunchActivity
import jobs.JobHost.fragments
import jobs.JobHost.enterCode
import jobs.JobHost.texts
import jobs.JobHost.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
    "aStartAfterASignedInStartOpensTheScreenOfTheLinkItCameThrough",
    "tappedPushOpensTheScreenItsLinkNames",
    "consentPagesAreAcceptedOneByOneThenTheAppGoesOn",
    "firstLaunchPlaysTheSplashThenOpensTheIntro",
    "numberAndServerCodeSignInToMainActivity",
)
class StartJobsTest {
    @After
    fun stop() {
        ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(inBackground)
        JobHost.stop()
    }

    /** Marks the app's process as one in the background (cached) as it starts. */
    private val inBackground = ApplicationLifecycleCallback { app, stage ->
        if (stage == ApplicationStage.PRE_ON_CREATE) shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
    }

    /** The next activity the app started, as the activity manager would name it. */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Enters the number, asks for the code and types the server's code. */
    private fun signIn(number: String): LoginRegistrationActivity {
        val login = Robolectric.buildActivity(LoginRegistrationActivity::class.java).setup().get()
        login.findViewById<android.widget.EditText>(R.id.etNumber).setText(number)
        login.findViewById<View>(R.id.btnContinue).performClick()
        enterCode(login)
        return login
    }

    @Test
    fun firstLaunchPlaysTheSplashThenOpensTheIntro() {
        JobHost.start()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        var next: Intent? = null
        // the splash waits for its animation and for Branch's session
        assertTrue(until(60) { started()?.also { next = it } != null })
        assertEquals(SplashAnimationActivity::class.java.name, next!!.component!!.className)
        assertTrue(launch.isFinishing)
        val intro = Robolectric.buildActivity(SplashAnimationActivity::class.java, next).setup().get()
        // a finger's swipe moves the intro one page: two reach its last page, which has settled
        val pager = intro.findViewById<androidx.viewpager.widget.ViewPager>(R.id.horizontal_viewpager)
        host.AppHost().apply { command("swipe left"); command("swipe left") }
        assertTrue(pager.currentItem == 2 && !pager.canScrollHorizontally(1))
        intro.findViewById<View>(R.id.bLogin).performClick()
        assertEquals("com.alsabex.selfcare.RegistrationScreen", started()!!.component!!.className)
    }

    @Test
    fun numberAndServerCodeSignInToMainActivity() {
        JobHost.start()
        signIn("412345678")
        var next: Intent? = null
        assertTrue(until { started()?.also { next = it } != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // the signed-in main screen replaces the sign-in screens: Back leaves the app
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next!!.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(CredentialsPreferences(RuntimeEnvironment.getApplication()).isRegistered)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // the home tab's dashboard shows the usage the server holds
        assertTrue(until { texts(main.window.decorView).any { it.contains("GB left") } })
    }

    @Test
    fun aStartAfterASignedInStartOpensTheScreenOfTheLinkItCameThrough() {
        JobHost.signIn()
        val first = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        var next: Intent? = null
        assertTrue(until(60) { started()?.also { next = it } != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // the app goes to the background (Branch ends its session), and a link tapped elsewhere starts it again
        first.pause().stop()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://selfcare.app.link/shop/productdetails?product_code=CINEMA&sku=cinema-2"))
        Robolectric.buildActivity(LaunchActivity::class.java, link).setup()
        assertTrue(until(60) { started()?.also { next = it } != null })
        // Branch's open names the link, and the link's data that its service answers opens the product
        assertEquals("cinema-2", next!!.getParcelableExtra("deeplink_data_key", DeeplinkData::class.java)!!.sku)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(until { texts(main.window.decorView).any { it.contains("Buy a voucher") } })
    }

    @Test
    fun tappedPushOpensTheScreenItsLinkNames() {
        // the push starts the app's process in the background (the app reads that once, as its process starts)
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(inBackground)
        val app = JobHost.signIn()
        val push = Intent().putExtras(bundleOf("mime_type" to "data_warning", "title" to "Data running low", "text" to "80% used",
            "link" to "https://selfcare.app.link/bills"))
        Robolectric.buildService(GcmIntentService::class.java).create().get().onHandleWork(push)
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // the tap: the notification's intent opens the launcher's splash, which hands the push on to the main screen
        Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        var next: Intent? = null
        assertTrue(until(60) { started()?.also { next = it } != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(until { main.fragments().any { it is IntlBillFragment } })
    }

    @Test
    fun consentPagesAreAcceptedOneByOneThenTheAppGoesOn() {
        JobHost.start()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        launch.pendingIntent = Intent(launch, SplashAnimationActivity::class.java)
        // the consent step as showConsentOrProceed adds it (its flag is on for one country only, not this build's)
        val urls = arrayListOf(launch.getString(R.string.terms_and_condition_url), launch.getString(R.string.privacy_policy_url))
        val consent = ConsentWebviewFragment().apply { arguments = bundleOf("x-consent-urls" to urls) }
        launch.supportFragmentManager.beginTransaction().add(R.id.clRoot, consent, "ConsentWebviewFrag").commitNow()
        val page = consent.requireView().findViewById<ConsentWebView>(R.id.webView)
        val accept = consent.requireView().findViewById<Button>(R.id.acceptButton)
        val overScrolled = View::class.java.getDeclaredMethod("onOverScrolled", Int::class.java, Int::class.java, Boolean::class.java, Boolean::class.java)
            .apply { isAccessible = true }
        urls.forEach { url ->
            assertEquals(url, shadowOf(page).lastLoadedUrl)
            // accepted only once the page is read to its end
            assertFalse(accept.isEnabled)
            overScrolled.invoke(page, 0, 400, false, true)
            assertTrue(accept.isEnabled)
            accept.performClick()
        }
        assertEquals(SplashAnimationActivity::class.java.name, started()!!.component!!.className)
        assertTrue(launch.isFinishing)
    }
}
