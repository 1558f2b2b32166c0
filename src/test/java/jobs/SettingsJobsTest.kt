/*
 * Settings, profile and account jobs (46-61 of shared/notes/jobs.md), each from the screen it
 * starts on, against the server stand-in run in-process over plain HTTP with a signed-in subscriber.
 */
package jobs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import actions.ActionHandler
import actionregistry.ActionHandlerRegistry

import androidx.fragment.app.Fragment
import ui.map.MapFragmentFactory
import androidx.lifecycle.LifecycleOwner
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.main.ActionTypeControllerDelegate
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.au.R
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import org.robolectric.annotation.experimental.LazyApplication
import server.SelfcareServer
import server.ServerState
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest {
    /** The activity that holds a screen under test: the dashboard's container, and its action registry as MainActivity keeps it. */
    class Host : AppCompatActivity(), ActionHandler, ActionHandlerRegistry, MapFragmentFactory {
        /** The screen ids asked for, which the dashboard (LegacyDashboardActivity.createFragmentForId) would open. */
        val opened = ArrayList<Int>()
        override fun createFragmentWithArgs(selection: Int, deviceType: Boolean, bundle: Bundle?): Fragment? { opened += selection; return null }
        override fun createFragment(selection: Int, deviceType: Boolean) = createFragmentWithArgs(selection, deviceType, null)
        override fun closeFragment() {}
        override fun handle(key: String, bundle: Bundle?) = false
        private val registry = ActionTypeControllerDelegate()
        override fun registerActionHandler(actionTypeHandler: app.action.ActionHandler, lifecycleOwner: LifecycleOwner?) =
            registry.registerActionHandler(actionTypeHandler, lifecycleOwner)
        override fun findActionHandler(action: Action?, owner: ActionHandler?): ActionHandler? = registry.findActionHandler(action, owner)
        override fun handleAction(action: Action?, args: Bundle?) { findActionHandler(action, null)?.handleAction(action, args) }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.main_container })
        }
    }

    private lateinit var nativeLibraries: ApplicationLifecycleCallback
    private val subscriber get() = state.subscribers.first { it.user_id == "AU1001" }

    companion object {
        /** One server for the class: the app's token cache outlives a test's Application. */
        private val state: ServerState by lazy { ServerState.load(File("stubs/server/subscribers.json"), 900) }
        private val http: HttpServer by lazy { startServer(SelfcareServer(state)) }

        private fun startServer(server: SelfcareServer): HttpServer {
            // The app calls its server over HTTPS only: the key pair that build/server.sh makes, trusted here
            val keys = File("target/selfcare-server.p12")
            val trust = File("target/selfcare-server-trust.p12")
            if (!trust.isFile) {
                fun keytool(vararg args: String) = assertEquals(0, ProcessBuilder("keytool", *args).inheritIO().start().waitFor())
                keytool("-genkeypair", "-alias", "selfcare", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", keys.path, "-storepass", "changeit", "-keypass", "changeit")
                keytool("-exportcert", "-rfc", "-alias", "selfcare", "-keystore", keys.path, "-storepass", "changeit", "-file", "target/selfcare-server.pem")
                keytool("-importcert", "-noprompt", "-alias", "selfcare", "-file", "target/selfcare-server.pem", "-storetype", "PKCS12", "-keystore", trust.path, "-storepass", "changeit")
            }
            System.setProperty("javax.net.ssl.trustStore", trust.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            val password = "changeit".toCharArray()
            val keyStore = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, password) } }
            val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
            return HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) })
                createContext("/") { server.handle(it) }
                start()
            }
        }
    }

    @Before
    fun signIn() {
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${AppHost.manifestPackage()}-dataDir").toFile()
        AppHost.seedServerUrl(File(dataDir, "shared_prefs/server_settings.xml"), "https://127.0.0.1:${http.address.port}/")
        // SoLoader reads the native-library folder that an installed app has
        nativeLibraries = ApplicationLifecycleCallback { app, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) app.applicationInfo.nativeLibraryDir = File(dataDir.parentFile, "native-lib").apply { mkdirs() }.path
        }
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nativeLibraries)
        RuntimeEnvironment.getApplication()
        CredentialsPreferences.getInstance().apply {
            setSessionKey(state.startSession("AU1001", false))
            setBiometricEnabled(true)
        }
    }

    @After
    fun stop() {
        // each test's Application starts these again
        org.koin.core.context.GlobalContext.stopKoin()
        com.google.firebase.FirebaseApp.clearInstancesForTest()
    }

    private fun show(fragment: Fragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(R.id.main_container, fragment, "screen").commitNow()
        return host
    }

    /** Runs the main looper until [done] holds or [millis] pass (the calls run on other threads). */
    private fun until(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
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

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** A finger's tap: down, then up (the quilt's switches act on touch, not on click). */
    private fun tap(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0))
    }

    /** Presses the positive button of the dialog that shows. */
    private fun confirm() {
        assertTrue(until { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun Host.shows(text: String) = texts(window.decorView).any { it.contains(text) }

    @Test
    fun job46_settingsHubShowsTheServersToggles() {
        val host = show(com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment())
        assertTrue(until { host.shows("Directory listing") })
        // the third toggle of the server's page posts directory_listing back
        tap(all(host.window.decorView).filterIsInstance<CompoundButton>()[2])
        assertTrue(until { subscriber.settings.directory_listing })
    }

    @Test
    fun job47_roamingToggleTurnsRoamingOn() {
        val host = show(com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment())
        assertTrue(until { host.shows("Roaming") })
        tap(all(host.window.decorView).filterIsInstance<CompoundButton>()[0])
        assertTrue(until { subscriber.settings.roaming })
    }

    @Test
    fun job50_autoBoostToggleAsksThenSavesNoLimit() {
        val host = show(com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment())
        assertTrue(until { host.shows("Auto-boost") })
        tap(all(host.window.decorView).filterIsInstance<CompoundButton>()[1])
        confirm()
        assertTrue(until { subscriber.settings.auto_boost && subscriber.settings.credit_cap == -1.0 })
    }

    @Test
    fun job54_aboutShowsTheVersionAndOpensTheLicences() {
        val host = show(com.alsabex.selfcare.ui.fragment.AboutFragment())
        assertTrue(host.shows("7.11.0-AU"))
        host.findViewById<View>(R.id.third_party_software_text).performClick()
        assertEquals(listOf(3022), host.opened) // LegacyDashboardActivity opens AboutSoftwareLicenseFragment for 3022
        val licences = show(com.alsabex.selfcare.ui.fragment.AboutSoftwareLicenseFragment())
        assertTrue(licences.shows("Retrofit"))
    }
}
