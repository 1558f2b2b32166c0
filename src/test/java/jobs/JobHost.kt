/*
 * What the job tests share: the server stand-in in-process over HTTPS (the app calls https://
 * only), the app's process started as the host starts it (its server setting, a native-library
 * folder), a signed-in subscriber, the main looper run until a result shows, and the process's end
 * between tests. One server a test class (each class has a JVM of its own): parts of the app's
 * network graph outlive a test's Application and keep the first address and key they read. Each
 * sign-in is a session of its own, so a token the app refreshes in one test leaves the next one's working.
 */
package jobs

import android.app.Application
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import app.callbacks2.ListenerHub
import app.userprefs.CredentialsPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import host.AppHost
import io.branch.referral.Branch
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.runner.Description
import org.junit.runner.manipulation.Ordering
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import refresh.UiRefreshNotifier
import server.SelfcareServer
import server.ServerState
import solrolin.ahmad.otp.OTPView
import java.io.File
import java.net.InetSocketAddress
import java.net.ProxySelector
import java.nio.file.Files
import java.security.KeyStore
import java.time.Duration
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object JobHost {
    /** The subscriber that [signIn] signs in. */
    const val SUBSCRIBER = "AU1001"
    val state: ServerState by lazy { ServerState.load(File("stubs/server/subscribers.json"), 900) }
    val server by lazy { SelfcareServer(state) }
    val http: HttpsServer by lazy {
        HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { server.handle(it) }
            executor = Executors.newFixedThreadPool(4)
            start()
        }
    }
    val token by lazy { state.startSession(SUBSCRIBER, false) }

    /** A self-signed key for 127.0.0.1 made with the JDK's keytool, and a trust store holding it for the app's calls. */
    val tls: SSLContext by lazy {
        val dir = Files.createTempDirectory("jobs-tls").toFile()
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

    /** SoLoader reads the native-library folder that an installed app has (as host.AppHost gives it). */
    private val nativeLibraries = ApplicationLifecycleCallback { app, stage ->
        if (stage == ApplicationStage.PRE_ON_CREATE) app.applicationInfo.nativeLibraryDir = File(app.dataDir.parentFile, "native-lib").apply { mkdirs() }.path
    }

    /** Starts the app's process pointed at the server stand-in; its Application runs onCreate. */
    fun start(): Application {
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${AppHost.manifestPackage()}-dataDir").toFile()
        AppHost.seedServerUrl(File(dataDir, "shared_prefs/server_settings.xml"), "https://127.0.0.1:${http.address.port}/")
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nativeLibraries)
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // a spinner tells its listener the row it shows, as on a device
        // as the host: the app's HTTP clients read the proxy choice that fails their calls while the network is off (AppHost.network)
        if (ProxySelector.getDefault() !is AppHost.Offline) ProxySelector.setDefault(AppHost.Offline(ProxySelector.getDefault()))
        AppHost.Offline.on = false
        return RuntimeEnvironment.getApplication().also { AppHost.online(it) }
    }

    /** Starts the app with [SUBSCRIBER] signed in, as sign-in leaves the stored session. */
    fun signIn(): Application = start().also {
        CredentialsPreferences.getInstance().apply { setSessionKey(state.startSession(SUBSCRIBER, false)); setUserName(state.subscriber(SUBSCRIBER).user_type); setRegistered() }
    }

    /** The process ends: what AmApplication starts (Koin, Firebase) and Branch's singleton go with it. */
    fun stop() {
        // the app's static listener registries (and the broadcasts' one) go with the process: no screen of this test hears
        // the next one's results, nor calls the server with this test's session when the next one broadcasts a push
        ListenerHub.instance.run { listOf(settingsRegistry, subscriptionRegistry, eventRegistry, loaderRegistry) }.forEach { registry ->
            generateSequence<Class<*>>(registry.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { it.type == HashMap::class.java }.forEach { it.isAccessible = true; it.set(registry, HashMap<Any, Any>()) }
        }
        (UiRefreshNotifier::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(ListenerHub.instance.accounts.refresher) as MutableList<*>).clear()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // the process's threads, its remote-config methods (built with its credentials) and its session key's cache go with it:
        // else a call left running reads this test's credentials into the cache that the next test's calls send
        Schedulers.shutdown(); Schedulers.start()
        // and its bus threads (HandlerFactory's), once through what this test posted them: else one that runs a late answer after
        // stopKoin, or before the next Application is attached, dies of it and loses the next tests' posts (their logout's included)
        (HandlerFactory::class.java.getDeclaredField("handlers").apply { isAccessible = true }.get(HandlerFactory) as SparseArray<*>).apply {
            for (i in 0 until size()) (valueAt(i) as Handler).looper.apply { quitSafely(); thread.join() }
        }.clear()
        (FirebaseHelper::class.java.getDeclaredField("methodCache").apply { isAccessible = true }.get(FirebaseHelper) as MutableMap<*, *>).clear()
        FirebaseHelper.deinit()
        CredentialsPreferences.sessionCache = null
        ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(nativeLibraries)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
    }

    /** Remote Config values as a fetch would have activated them. */
    fun remoteConfig(vararg values: Pair<String, String>) {
        FirebaseRemoteConfig.getInstance().store.activeConfig = ConfigContainer(JSONObject(values.toMap()))
    }

    /** Runs the main looper until [done] holds or [seconds] pass (the app's calls run on other threads). */
    fun until(seconds: Long = 20, done: () -> Boolean): Boolean = waitFor(seconds) { done().takeIf { it } } ?: false

    /** Runs the main looper until [get] gives a value, or null once [seconds] pass. */
    fun <T> waitFor(seconds: Long = 20, get: () -> T?): T? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            runCatching(get).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Asks for the code on the sign-in step on top and types the one the server made, a digit a field as a keyboard does. */
    fun enterCode(activity: FragmentActivity) {
        check(until { activity.fragments().any { it is OTPFragmentV2 && it.isResumed } })
        val step = activity.fragments().last { it is OTPFragmentV2 }.requireView()
        val before = state.codes.keys.toSet()
        step.findViewById<View>(R.id.bSendOtp).performClick()
        val code = checkNotNull(waitFor { state.codes.values.toList().firstOrNull { it.authId !in before } })
        // setting the fields directly would submit mixed codes: the view moves the focus on after each digit
        val otp = step.findViewById<OTPView>(R.id.etOtp)
        otp.getChildAt(0).requestFocus()
        code.code.forEach { digit ->
            (otp.findFocus() as EditText).apply { text.insert(selectionEnd.coerceAtLeast(0), digit.toString()) }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A finger's tap as the host gives it: the view's scrolling parents bring it on screen, then down and up at its centre through its window, to whatever lies on top there. */
    fun fingerTap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            MotionEvent.obtain(0, 0, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0).apply { view.rootView.dispatchTouchEvent(this); recycle() }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** [root] and every view under it. */
    fun all(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The texts a person sees under [root]. */
    fun texts(root: View): List<String> = all(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /** The activity's fragments and their children. */
    fun FragmentActivity.fragments(): List<Fragment> = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
}

/**
 * The order a test class's tests run in, by name: the tests of a class share the server stand-in's
 * state and the app's singletons, and some rely on what an earlier one left.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RunOrder(vararg val value: String)

/** Orders a test class's tests as its [RunOrder] lists them (with `@OrderWith(ListedOrder::class)`). */
class ListedOrder : Ordering.Factory {
    override fun create(context: Ordering.Context): Ordering = object : Ordering() {
        override fun orderItems(descriptions: Collection<Description>): List<Description> {
            val listed = context.target.getAnnotation(RunOrder::class.java)!!.value.toList()
            return descriptions.sortedBy { listed.indexOf(it.methodName) }
        }
    }
}
