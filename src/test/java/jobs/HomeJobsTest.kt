/*
 * Home jobs (issue 23): the dashboard and its pages, card actions, promotions, explore, campaign
 * events and notifications, each run through the app's own classes against the server stand-in
 * started in-process.
 */
package jobs

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.data.service.FcmListenerService
import com.alsabex.selfcare.data.service.GcmIntentService
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.explore.ExploreFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.util.ReflectionHelpers
import server.SelfcareServer
import server.ServerState
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    companion object {
        private val nativeLibraries = ApplicationLifecycleCallback { application, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) application.applicationInfo.nativeLibraryDir =
                File(application.dataDir.parentFile, "native-lib").apply { mkdirs() }.path
        }
        private const val PORT = 18471
        /** The server stand-in, once for the class, over HTTPS with a key made for the run (the app calls https://). */
        val state: ServerState by lazy {
            ServerState.load(File("stubs/server/subscribers.json"), 900).also { s ->
                HttpsServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
                    httpsConfigurator = HttpsConfigurator(SigninJobsTest.tls)
                    createContext("/") { SelfcareServer(s).handle(it) }
                    executor = Executors.newFixedThreadPool(4)
                    start()
                }
            }
        }
    }

    /** Starts the app (its process in the background when [background]) with AU1001 signed in. */
    private fun signIn(background: Boolean = false) {
        if (background) ReflectionHelpers.getStaticField<MutableList<ActivityManager.RunningAppProcessInfo>>(ShadowActivityManager::class.java, "processes").add(ActivityManager.RunningAppProcessInfo().apply {
            pid = android.os.Process.myPid(); importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED })
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${AppHost.manifestPackage()}-dataDir").toFile()
        AppHost.seedServerUrl(File(dataDir, "shared_prefs/server_settings.xml"), "https://127.0.0.1:$PORT/")
        // an installed app has a native-library folder (SoLoader reads it), as host.AppHost gives it
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nativeLibraries)
        RuntimeEnvironment.getApplication()
        CredentialsPreferences.getInstance().apply { setSessionKey(state.startSession("AU1001", false)); setUserName(state.subscriber("AU1001").user_type); setRegistered() }
    }

    @After
    fun stop() {
        stopKoin()
        com.google.firebase.FirebaseApp.clearInstancesForTest()
    }

    /** Runs the main looper until [done] holds or twenty seconds pass (the app's calls run on other threads). */
    private fun <T> until(done: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            runCatching(done).getOrNull()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun texts(root: View): List<String> {
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        return all(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }
    }

    /** Signs in and opens MainActivity on its home tab, waiting for the dashboard's usage. */
    private fun home(): MainActivity {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { texts(activity.window.decorView).takeIf { t -> t.any { it.contains("GB used") } } }
        return activity
    }

    /** Opens screen [id] the way a deep link or card action does, and waits for [text] in its view. */
    private fun open(activity: MainActivity, id: Int, text: String, args: android.os.Bundle? = null): List<String>? {
        val fragment = activity.openScreen(id, true, args)!!
        return until { texts(fragment.requireView()).takeIf { t -> t.any { it.contains(text) } } }
    }

    @Test
    fun job12_dashboardShowsUsage() {
        val shown = texts(home().window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Alex Tan", "12.50 GB left", "7.50 of 20 GB used", "312 min used")))
    }

    @Test
    fun job14_planUsageSheetFromCardDetails() {
        val activity = home()
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        var details: View? = all(activity.window.decorView).first { it is TextView && it.text == "Details" && it.isShown }
        while (details != null && !details.isClickable) details = details.parent as? View
        details!!.performClick()
        val sheet = until { activity.supportFragmentManager.findFragmentByTag("PlanUsageBottomSheetFragment")?.takeIf { f -> texts(f.requireView()).any { it.contains("a month") } } }
        assertTrue(sheet != null)
    }

    @Test
    fun job15_quiltPageById() {
        val args = android.os.Bundle().apply { putString("x-quilt-page-id", "profile") }
        assertTrue(open(home(), 8888, "Account number", args) != null)
    }

    @Test
    fun job18_exploreTabLoadsConfiguredPage() {
        val activity = home()
        activity.openScreen(2005, false, null)
        val web = until { activity.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single().requireView().findViewById<WebView>(R.id.wvContent) }!!
        assertEquals("https://www.example.com/explore", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun job19_fiveGDashboard() {
        assertTrue(open(home(), 8500, "Included in") != null)
    }

    @Test
    fun job20_campaignEvents() {
        assertTrue(open(home(), 2060, "find a free boost") != null)
    }

    @Test
    fun job88_notificationInbox() {
        assertTrue(open(home(), 2002, "Your November bill is ready") != null)
    }

    @Test
    fun job87_pushBecomesSystemNotification() {
        signIn(background = true)
        val app = RuntimeEnvironment.getApplication()
        val data = mapOf("title" to "Data warning", "text" to "You have used 80% of your data", "mime_type" to "data_warning")
        val listener = Robolectric.buildService(FcmListenerService::class.java).create()
        listener.get().onMessageReceived(RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data).build())
        val scheduler = app.getSystemService(JobScheduler::class.java)
        assertEquals(listOf(50), scheduler.allPendingJobs.map { it.id })
        // the job scheduler runs the enqueued work, with the push's data as extras
        val work = Intent().apply { data.forEach { (k, v) -> putExtra(k, v) } }
        Robolectric.buildService(GcmIntentService::class.java).create().get().onHandleWork(work)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Data warning", posted.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
