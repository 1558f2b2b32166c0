/*
 * The start and the route in (jobs 1, 3 and 4 of shared/notes/jobs.md): the launcher's splash hands
 * on to the intro, and a phone number with the code the server stand-in made signs in to
 * MainActivity. The server stand-in runs in this JVM over HTTPS with a key made for the run.
 */
package jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.firebase.FirebaseApp
import io.branch.referral.Branch
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartJobsTest {
    private lateinit var http: HttpServer
    private lateinit var state: ServerState
    private lateinit var nativeLibraries: ApplicationLifecycleCallback

    @Before
    fun start() {
        state = ServerState.load(File("stubs/server/subscribers.json"), 900)
        val server = SelfcareServer(state)
        http = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(SigninJobsTest.tls)
            createContext("/") { server.handle(it) }
            start()
        }
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${AppHost.manifestPackage()}-dataDir").toFile()
        AppHost.seedServerUrl(File(dataDir, "shared_prefs/server_settings.xml"), "https://127.0.0.1:${http.address.port}/")
        nativeLibraries = ApplicationLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) app.applicationInfo.nativeLibraryDir = File(dataDir.parentFile, "native-lib").apply { mkdirs() }.path
        }
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nativeLibraries)
        RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() {
        http.stop(0)
        FirebaseApp.clearInstancesForTest()
        stopKoin()
        // the process ends: Branch's singleton goes with it
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
    }

    /** Runs the main looper until [done] holds or [seconds] pass (calls and Branch answer on other threads). */
    private fun until(seconds: Long = 30, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The next activity the app started, as the activity manager would name it. */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun FragmentActivity.otpStep() =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.lastOrNull { it is OTPFragmentV2 && it.isResumed }

    /** Enters the number, asks for the code and types the server's code, a digit a field. */
    private fun signIn(number: String): LoginRegistrationActivity {
        val login = Robolectric.buildActivity(LoginRegistrationActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etNumber).setText(number)
        login.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(until { login.otpStep() != null })
        val step = login.otpStep()!!.requireView()
        step.findViewById<View>(R.id.bSendOtp).performClick()
        assertTrue(until { state.codes.isNotEmpty() })
        val otp = step.findViewById<OTPView>(R.id.etOtp)
        // typed as a keyboard does: each digit into the field that has the focus (the view moves it on)
        otp.getChildAt(0).requestFocus()
        state.codes.values.single().code.forEach { digit ->
            (otp.findFocus() as EditText).apply { text.insert(selectionEnd.coerceAtLeast(0), digit.toString()) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        return login
    }

    @Test
    fun job1and3_firstLaunchPlaysTheSplashThenOpensTheIntro() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        var next: Intent? = null
        // the splash waits for its animation and for Branch, which answers offline with its network error
        assertTrue(until(60) { started()?.also { next = it } != null })
        assertEquals(SplashAnimationActivity::class.java.name, next!!.component!!.className)
        assertTrue(launch.isFinishing)
        val intro = Robolectric.buildActivity(SplashAnimationActivity::class.java, next).setup().get()
        intro.findViewById<View>(R.id.bLogin).performClick()
        assertEquals("com.alsabex.selfcare.RegistrationScreen", started()!!.component!!.className)
    }

    @Test
    fun job4_numberAndServerCodeSignInToMainActivity() {
        signIn("412345678")
        var next: Intent? = null
        assertTrue(until { started()?.also { next = it } != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(CredentialsPreferences(RuntimeEnvironment.getApplication()).isRegistered)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // the home tab's dashboard shows the usage the server holds
        assertTrue(until { texts(main.window.decorView).any { it.contains("GB left") } })
    }
}
