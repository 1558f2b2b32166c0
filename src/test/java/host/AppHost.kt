/*
 * Host for a person at a terminal (build/run.sh), not a test: starts the app under Robolectric as
 * Android does (the Application that the manifest names, then the launcher intent), prints each
 * screen as it shows and reads one command a line from standard input. It does the host's part:
 * starting the activities the app asks for, back, deep links, and the answers a job waits for
 * (a permission, a picked photo or file, a scanned code, a push message). JUnitCore runs it
 * outside surefire, so that standard input reaches it.
 */
package host

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.OpenableColumns
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.SeekBar
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.litho.ComponentHost
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import io.branch.referral.Branch
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowValueAnimator
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [AppHost.WorkKeepingJobScheduler::class, AppHost.EndlessValueAnimator::class])
class AppHost {
    private class Task(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int, val caller: Activity?)
    private class Request(val caller: Activity, val intent: Intent, val requestCode: Int)

    private val tasks = ArrayList<Task>()
    private var waiting: Request? = null
    private var asked: ShadowActivity.PermissionsRequest? = null
    private var notified = 0
    private var toasted = 0
    private val gone = ArrayList<Activity>()
    private val input = LinkedBlockingQueue<String>()
    private lateinit var app: Application
    private lateinit var nativeLibraries: ApplicationLifecycleCallback

    @Test
    fun run() {
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${manifestPackage()}-dataDir").toFile()
        val saved = File(System.getProperty("selfcare.run.data", "target/run-data"))
        if (saved.isDirectory) saved.copyRecursively(dataDir, overwrite = true)
        Thread({ System.`in`.bufferedReader().forEachLine { input.put(it) }; input.put("quit") }, "stdin").apply { isDaemon = true }.start()
        System.getProperty("selfcare.server.url")?.let { seedServerUrl(File(dataDir, "shared_prefs/server_settings.xml"), it) }
        // an installed app has a native-library folder (SoLoader reads it); Robolectric's has none
        nativeLibraries = ApplicationLifecycleCallback { application, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) application.applicationInfo.nativeLibraryDir =
                File(dataDir.parentFile, "native-lib").apply { mkdirs() }.path
        }
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nativeLibraries) // held weakly there
        if (System.getProperty("robolectric.areWindowsMarkedVisible") == null) System.setProperty("robolectric.areWindowsMarkedVisible", "true") // a shown activity's window is visible, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // a spinner tells its listener the row it shows, as on a device (Robolectric's tells it no row)
        frames()
        // SELFCARE_RUN_START=push: the process starts as a push message starts it, in the background and with no activity
        val forPush = System.getProperty("selfcare.run.start") == "push"
        if (forPush) ReflectionHelpers.getStaticField<MutableList<ActivityManager.RunningAppProcessInfo>>(ShadowActivityManager::class.java, "processes")
            .add(ActivityManager.RunningAppProcessInfo(manifestPackage(), android.os.Process.myPid(), null).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED })
        ProxySelector.setDefault(Offline(ProxySelector.getDefault())) // read as the app's HTTP clients are built
        app = RuntimeEnvironment.getApplication() // Application.onCreate runs here, after the host's settings
        online(app)
        Robolectric.setupContentProvider(Picked::class.java, Picked.AUTHORITY)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        println("host: ${app.javaClass.name} started (data in ${app.dataDir}${if (app.dataDir != dataDir) ", not in $dataDir" else ""})")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val start = System.getProperty("selfcare.run.start")?.let { Intent().setClassName(app, it) } ?: launch
        // Android grants the manifest's normal permissions at install: the wallet's PIN screens check the biometric ones.
        shadowOf(app).grantPermissions("android.permission.USE_BIOMETRIC", "android.permission.USE_FINGERPRINT")
        if (!forPush) app.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        var shown = ""
        var changed = System.currentTimeMillis()
        var pending = ""
        var commanded = System.currentTimeMillis()
        while (true) {
            tick()
            val screen = render()
            if (screen != pending) { pending = screen; changed = System.currentTimeMillis() }
            val quiet = System.currentTimeMillis() - changed
            if (quiet > 400 && pending != shown) { println(pending); shown = pending }
            // the next line waits until the screen settles (at most 3 s: a countdown never does), the clock moving with real time
            if (quiet < 1000 && input.isNotEmpty() && System.currentTimeMillis() - commanded < 3000) { Thread.sleep(100); continue }
            val line = input.poll(100, TimeUnit.MILLISECONDS)?.trim() ?: continue
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            if (line == "quit") break
            try { command(line) } catch (e: Throwable) { report("$line failed", e) }
            changed = System.currentTimeMillis()
            commanded = changed
            if (line == "screen") shown = ""
        }
        tasks.reversed().forEach { runCatching { it.controller.pause().stop().destroy() } }
        runCatching { Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null) }
        saved.deleteRecursively()
        dataDir.copyRecursively(saved, overwrite = true)
        println("host: app data kept in $saved for the next start (delete it to start fresh)")
    }

    /** A job test's host over the app and the activity that the test started: it starts the activities that the app asks for, as in a run. */
    internal fun attach(application: Application, top: ActivityController<out Activity>) = apply { app = application; tasks.add(Task(top, top.intent, -1, null)) }

    internal fun command(line: String) {
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (word) {
            "tap" -> find(rest, touchable()) { it.isClickable || it is CompoundButton }?.let { tap(it) } ?: println("host: no view \"$rest\"")
            "drag" -> (find(rest.substringBeforeLast(' '), touchable()) { it is SeekBar } as SeekBar?)?.let { bar -> // a finger on the (Nth) track at that value
                val value = (rest.substringAfterLast(' ').toFloatOrNull() ?: 0f).coerceIn(bar.min.toFloat(), bar.max.toFloat())
                val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (value - bar.min) / (bar.max - bar.min).coerceAtLeast(1)
                touch(bar, listOf(x to bar.height / 2f, x to bar.height / 2f))
            } ?: println("host: no seek bar \"${rest.substringBeforeLast(' ')}\"")
            "swipe" -> swipe(rest)
            "date" -> (touchable()?.let { w -> all(w).firstOrNull { it is DatePicker } } as DatePicker?)?.let { picker -> // a day picked in the picker on top
                val day = java.time.LocalDate.parse(rest)
                fun date(millis: Long) = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                if (day < date(picker.minDate) || day > date(picker.maxDate)) println("host: $day is greyed out in the picker (${date(picker.minDate)} to ${date(picker.maxDate)})")
                else picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            } ?: println("host: no date picker")
            "contact" -> Contacts.people.add(rest.substringBeforeLast(' ') to rest.substringAfterLast(' '))
            "network" -> network(app, rest != "off")
            "scroll" -> scroll(rest)
            "type" -> {
                val field = find(rest.substringBefore(' ')) { it is EditText } as EditText?
                if (field == null) println("host: no field \"${rest.substringBefore(' ')}\"")
                else { field.requestFocus(); field.setText(rest.substringAfter(' ', "")); field.setSelection(field.length()) }
            }
            "keys" -> rest.forEach { c -> // a keyboard: each character into the focused field, as a person types
                val field = roots().lastOrNull()?.findFocus() as? EditText ?: roots().lastOrNull()?.let { r -> all(r).firstOrNull { it is EditText && it.isShown } } as EditText?
                field?.apply { requestFocus(); text.insert(selectionEnd.coerceAtLeast(0), c.toString()) } ?: println("host: no field has focus")
                tick()
            }
            "enter" -> (find(rest) { it is EditText } as EditText?)?.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
            "back" -> roots().lastOrNull()?.let {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "link" -> { // a link tapped in another app: that app comes over this one's screen (its activity stops), then Android hands the link on
                tasks.lastOrNull()?.controller?.let { runCatching { it.pause().stop() } }
                app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE)
                    .setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            "allow", "deny", "approximate" -> answerPermission(word)
            "photo", "file" -> answerPick(File(rest))
            "cancel" -> waiting?.let { waiting = null; shadowOf(it.caller).receiveResult(it.intent, Activity.RESULT_CANCELED, null) }
            "scan" -> scan(rest)
            "rate" -> (find(rest.substringBefore(' '), touchable()) { it is RatingBar } as RatingBar?)?.let { bar -> // a finger on the Nth star
                val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * ((rest.substringAfter(' ').toFloatOrNull() ?: 0f) - 0.25f) / bar.numStars
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
            } ?: println("host: no stars \"${rest.substringBefore(' ')}\"")
            "config" -> config(rest.substringBefore(' '), rest.substringAfter(' ', ""))
            "push" -> push(rest.split(' ').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
            "notification" -> notifications().getOrNull(rest.toIntOrNull() ?: notifications().lastIndex)?.contentIntent?.send()
                ?: println("host: no such notification")
            "wait" -> repeat(((rest.toDoubleOrNull() ?: 1.0) * 10).toInt()) { tick(); Thread.sleep(100) }
            "screen" -> {}
            else -> println("host: commands: tap TEXT|ID, scroll TEXT|ID, swipe [ID] left|right, drag ID [N] VALUE, date YYYY-MM-DD, type ID TEXT, keys TEXT, enter ID, " +
                "back, link URL, allow, deny, photo FILE, file FILE, cancel, scan CODE, rate ID STARS, contact NAME NUMBER, network off|on, config KEY VALUE, " +
                "push KEY=VALUE..., notification [N], wait [SECONDS], screen, quit")
        }
    }

    /** Runs what is due on the main thread (the clock moves with real time) and draws the screen, then the host's part. */
    private fun tick() {
        try { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } catch (e: Throwable) { report("the app threw", e) }
        draw()
        startRequested()
        finishFinished()
        val top = tasks.lastOrNull()?.controller?.get()
        val request = top?.let { shadowOf(it).lastRequestedPermission }
        if (request != null && request !== asked) {
            asked = request
            println("host: ${top.javaClass.simpleName} asks for ${request.requestedPermissions.joinToString()} (allow / deny)")
        }
        val all = notifications()
        for (i in notified until all.size) {
            val extras = all[i].extras
            println("host: notification $i: ${extras.getCharSequence("android.title")} / ${extras.getCharSequence("android.text")} (notification $i opens it)")
        }
        notified = all.size
        if (ShadowToast.shownToastCount() != toasted) ShadowToast.getLatestToast()?.let { toast -> // a toast is no window here: the host prints it as it shows
            println("host: toast \"${ShadowToast.getTextOfLatestToast() ?: toast.view?.let { v -> all(v).mapNotNull { (it as? TextView)?.text }.joinToString(" ") }}\"")
        }
        toasted = ShadowToast.shownToastCount()
    }

    /** Starts each activity that the app asked for, as the activity manager would. */
    private fun startRequested() {
        val shadow = Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation())
        val next = ShadowInstrumentation::class.java.getDeclaredMethod("getNextStartedActivityForResult").apply { isAccessible = true }
        val started = generateSequence { next.invoke(shadow) as ShadowActivity.IntentForResult? }.toList().reversed()
        ShadowInstrumentation::class.java.getDeclaredMethod("clearNextStartedActivities").apply { isAccessible = true }.invoke(shadow)
        for (request in started) {
            val intent = request.intent
            val caller = tasks.lastOrNull()?.controller?.get()
            val target = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
            val info = app.packageManager.resolveActivity(intent, if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) 0 else PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
            if (target.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue // the permission dialog: tick() prints what it asks (allow / deny)
            if (info == null || info.packageName != app.packageName) {
                if (caller != null && request.requestCode >= 0) waiting = Request(caller, intent, request.requestCode)
                println("host: the app asks the system for ${target.action ?: target.component} ${target.data ?: ""} ${target.type ?: ""} " +
                    if (waiting?.intent === intent) "(answer: photo FILE, file FILE, scan CODE or cancel)" else "(nothing here handles it)")
                continue
            }
            val name = info.targetActivity ?: info.name
            val type = try { Class.forName(name) } catch (e: ClassNotFoundException) { println("host: $name is not in the build"); continue }
            if (intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK) while (tasks.isNotEmpty()) close(tasks.last(), false)
            else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && tasks.any { it.controller.get().javaClass == type })
                while (tasks.last().controller.get().javaClass != type) close(tasks.last(), false)
            tasks.lastOrNull()?.controller?.takeUnless { ReflectionHelpers.getField<Boolean>(it.get(), "mStopped") }?.pause()
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(type as Class<Activity>, intent)
            tasks.add(Task(controller, intent, request.requestCode, caller))
            try { controller.setup() } catch (e: Throwable) { report("$name did not start", e) }
            // the one below is stopped, or only paused under a translucent one (it shows through)
            if (!translucent(controller.get())) tasks.getOrNull(tasks.size - 2)?.controller?.let { runCatching { it.stop() } }
        }
    }

    /** Ends the activities that finished, hands their result to the caller and resumes the one below. */
    private fun finishFinished() {
        for (task in tasks.filter { it.controller.get().isFinishing }) close(task, true)
    }

    private fun close(task: Task, resumeBelow: Boolean) {
        val top = tasks.last() === task
        tasks.remove(task)
        gone.add(task.controller.get())
        runCatching { task.controller.pause().stop().destroy() }.onFailure { report("closing ${task.controller.get().javaClass.simpleName}", it) }
        val activity = task.controller.get()
        if (task.requestCode >= 0 && task.caller != null && !task.caller.isDestroyed)
            shadowOf(task.caller).receiveResult(task.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        if (top && resumeBelow) tasks.lastOrNull()?.controller?.let { runCatching { it.restart().resume() }.onFailure { e -> report("resuming", e) } }
    }

    private fun answerPermission(answer: String) {
        val request = asked ?: return println("host: no permission asked")
        val activity = tasks.last().controller.get()
        // "approximate" is the location dialog's other choice: coarse location is granted, precise is not
        val granted = request.requestedPermissions.filter { answer == "allow" || answer == "approximate" && it == android.Manifest.permission.ACCESS_COARSE_LOCATION }
        shadowOf(app).grantPermissions(*granted.toTypedArray())
        // the permission dialog's answer comes back as Android's does, so the activity takes its next request
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) {
                if (request.requestedPermissions[it] in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
    }

    /** Answers a camera, gallery or file picker request with a file of this machine. */
    private fun answerPick(file: File) {
        val request = waiting ?: return println("host: nothing asks for a photo or file")
        if (!file.isFile) return println("host: no file $file")
        waiting = null
        val target = request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: request.intent
        val output = target.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        if (output != null) app.contentResolver.openOutputStream(output)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        // a device's picker hands a content:// link to the document, its name and size in the provider's columns
        val data = if (output != null) null else Intent().setData(Picked.uri(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shadowOf(request.caller).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    /** The camera's part of a scan: a scanning view on screen gets the code as its decoder reports one; else a scanner app's result. */
    private fun scan(code: String) {
        val scanner = roots().flatMap { all(it) }.firstOrNull { it.javaClass.name == "com.journeyapps.barcodescanner.BarcodeView" }
        if (scanner != null) {
            val callback = scanner.javaClass.getDeclaredField("callback").apply { isAccessible = true }.get(scanner)
                as com.journeyapps.barcodescanner.BarcodeCallback? ?: return println("host: the scanner is not decoding")
            val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240)
            val frame = ByteArray(240 * 240 * 3 / 2) { i -> if (i < 240 * 240 && matrix[i % 240, i / 240]) 0 else if (i < 240 * 240) -1 else -128 }
            val source = com.journeyapps.barcodescanner.SourceData(frame, 240, 240, android.graphics.ImageFormat.NV21, 0)
            callback.barcodeResult(com.journeyapps.barcodescanner.BarcodeResult(
                com.google.zxing.Result(code, null, arrayOf(), com.google.zxing.BarcodeFormat.QR_CODE), source))
            return
        }
        val request = waiting ?: return println("host: nothing is scanning")
        waiting = null
        shadowOf(request.caller).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
    }

    /** Activates [value] for Remote Config's [key] beside the values active before, as a fetch from Firebase does. */
    private fun config(key: String, value: String) = FirebaseRemoteConfig.getInstance().store.run {
        activeConfig = ConfigContainer(JSONObject(activeConfig?.configsJson?.toString() ?: "{}").put(key, value))
    }

    /** Hands a push message to the app's messaging service, as Firebase Messaging does. */
    private fun push(data: Map<String, String>) {
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull()?.serviceInfo ?: return println("host: the manifest names no messaging service")
        val type = try { Class.forName(info.name) } catch (e: ClassNotFoundException) { return println("host: ${info.name} is not in the build") }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(type as Class<FirebaseMessagingService>).create()
        controller.get().onMessageReceived(RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data).build())
        controller.destroy()
        runJobs()
    }

    /** Runs the work the app enqueued, as the system's job scheduler does: each job's JobIntentService handles it off the main thread. */
    private fun runJobs() {
        val handle = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        while (true) {
            val (job, work) = WorkKeepingJobScheduler.enqueued.removeFirstOrNull() ?: break
            app.getSystemService(JobScheduler::class.java).cancel(job.id)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(job.service.className) as Class<JobIntentService>).create()
            Thread { runCatching { handle.invoke(service.get(), work.intent) }.onFailure { report("${job.service.shortClassName} threw", it) } }.apply { start(); join() }
            service.destroy()
        }
    }

    /** Robolectric's job scheduler, also keeping each enqueued work item (Robolectric's drops it) for [runJobs]. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class WorkKeepingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int = super.enqueue(job, work).also { enqueued.add(job to work) }
        companion object { val enqueued = java.util.Collections.synchronizedList(ArrayList<Pair<JobInfo, JobWorkItem>>()) }
    }

    /** A ValueAnimator as a device runs it: an endless repeat goes on until the app sets another count (Robolectric's cuts it to one). */
    @Implements(ValueAnimator::class)
    class EndlessValueAnimator : ShadowValueAnimator() {
        @RealObject lateinit var animator: ValueAnimator

        @Implementation
        override fun setRepeatCount(count: Int) = reflector(Real::class.java, animator).setRepeatCount(count)

        @ForType(ValueAnimator::class)
        interface Real { @Direct fun setRepeatCount(count: Int) }
    }

    /** The JVM's proxy choice: while the device's network is off, every connection first looks up a name that no network answers (UnknownHostException, as offline). */
    class Offline(private val default: ProxySelector?) : ProxySelector() {
        override fun select(uri: URI?): List<Proxy> = if (on) listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("no-network.invalid", 80)))
            else default?.select(uri) ?: listOf(Proxy.NO_PROXY)
        override fun connectFailed(uri: URI?, sa: SocketAddress?, e: java.io.IOException?) { if (!on) default?.connectFailed(uri, sa, e) }
        companion object { @Volatile var on = false }
    }

    /** A device's document picker: a picked file as a content:// document, its name and size in OpenableColumns. */
    class Picked : ContentProvider() {
        override fun onCreate() = true
        private fun file(uri: Uri) = File(uri.path!!)
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file(uri).name, file(uri).length())) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String = java.net.URLConnection.guessContentTypeFromName(file(uri).name) ?: "application/octet-stream"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        companion object {
            const val AUTHORITY = "com.android.providers.downloads.documents"
            fun uri(file: File): Uri = Uri.Builder().scheme("content").authority(AUTHORITY).path(file.absolutePath).build()
        }
    }

    /** The device's address book (ContactsContract), holding the people that `contact NAME NUMBER` added. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(Phone.NAME_RAW_CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.HAS_PHONE_NUMBER)
            return MatrixCursor(columns).apply {
                people.sortedBy { it.first }.forEachIndexed { i, (name, number) ->
                    addRow(columns.map { when (it) { Phone.DISPLAY_NAME -> name; Phone.NUMBER -> number; Phone.HAS_PHONE_NUMBER -> 1; else -> i + 1 } })
                }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        companion object { val people = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>() }
    }

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** The windows on screen, the topmost last (the activity's, then dialogs, sheets and pop-ups). */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val names = global.getMethod("getViewRootNames").invoke(instance) as Array<*>
        fun token(v: View) = (v.layoutParams as? WindowManager.LayoutParams)?.token
        // the topmost is the one shown last, but an activity's own window lies under the dialogs opened on it (one shown in its onCreate too)
        val windows = names.mapNotNull { global.getMethod("getRootView", String::class.java).invoke(instance, it) as View? }.let { w ->
            w.sortedBy { v -> if ((v.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) w.indexOfFirst { token(it) == token(v) } - 0.5 else w.indexOf(v).toDouble() } }
        // a window shows while its activity is on top (or under a translucent one); a dialog or pop-up goes with the window it was opened on
        val shown = tasks.reversed().let { t -> t.take(1 + t.takeWhile { translucent(it.controller.get()) }.size) }.map { it.controller.get() }
        val hidden = (tasks.map { it.controller.get() } + gone - shown.toSet()).mapNotNull { it.window?.decorView }.toMutableSet()
        repeat(3) { windows.filter { w -> w !in hidden && hidden.any { h -> token(w) != null && (token(w) == token(h) || token(w) == h.windowToken) } }.forEach { hidden.add(it) } }
        return windows.filter { it.isShown && it !in hidden }
    }

    private fun translucent(activity: Activity) = activity.window?.isFloating == true ||
        activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run { getBoolean(0, false).also { recycle() } }

    /** The topmost window a finger reaches (a toast or a window that takes no touch lets it through). */
    private fun touchable(): View? = roots().lastOrNull { ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 }

    private fun all(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun id(view: View) = if (view.id == View.NO_ID || view.id == 0) "" else runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")

    /** The view on screen, topmost window first, whose id, text, hint or description is [key]; exact before partial; `#id N` the Nth with that id. */
    private fun find(key: String, window: View? = null, wanted: (View) -> Boolean): View? {
        val nth = Regex("#(\\S+) (\\d+)").matchEntire(key) // a row of look-alike views (a share sheet's icons): the Nth as listed
        val name = nth?.groupValues?.get(1) ?: key.removePrefix("#")
        val views = (window?.let { listOf(it) } ?: roots().reversed()).flatMap { all(it) }
        fun label(v: View) = (listOfNotNull((v as? TextView)?.text, (v as? TextView)?.hint, v.contentDescription) + litho(v)).map { it.toString() }
        val byId = views.filter { id(it) == "#$name" && (wanted(it) || clickable(it) !== it) }
        if (nth != null) byId.getOrNull(nth.groupValues[2].toInt() - 1)?.let { return it }
        // of several that match, one a finger reaches (on screen, and on top there), as a person taps what they see; then an enabled one (a step
        // added on top: its own button); else the first, and the command says why it is out of reach
        return listOf(if (nth != null) emptyList() else byId, views.filter { v -> label(v).any { it.equals(key, true) } },
            views.filter { v -> label(v).any { it.contains(key, true) } }).firstOrNull { it.isNotEmpty() }
            ?.let { m -> m.firstOrNull { it.isEnabled && reached(it) } ?: m.firstOrNull { reached(it) } ?: m.firstOrNull { it.isEnabled } ?: m.first() }
    }

    /** Whether a finger at the view's centre reaches it: the point shows on the screen and no other view there takes the touch first. */
    private fun reached(view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f; val y = at[1] + view.height / 2f
        val seen = Rect()
        return view.isShown && view.getGlobalVisibleRect(seen) && seen.contains(x.toInt(), y.toInt()) && topmostAt(view.rootView, x, y).let { it == null || related(it, view) }
    }

    /**
     * A person's swipe to the view with that id or text: its nearest scrolling parent brings it on screen; a view
     * not laid out yet (a list's later rows) is swiped to, a screen at a time, down the topmost window's list, then up.
     */
    private fun scroll(key: String) {
        var step = 1
        repeat(80) {
            val view = find(key) { true }
            if (view != null) {
                view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
                tick()
                if (view.getGlobalVisibleRect(Rect())) return
            }
            val lists = roots().reversed().map { r -> all(r).filter { ((it as? AbsListView)?.canScrollList(step) ?: it.canScrollVertically(step)) && it.getGlobalVisibleRect(Rect()) } }.firstOrNull { it.isNotEmpty() }
            if (lists == null) { if (step < 0) return println("host: no view \"$key\" to scroll to"); step = -1; return@repeat }
            lists.maxBy { it.height }.let { if (it is AbsListView) it.scrollListBy(step * it.height * 2 / 3) else it.scrollBy(0, step * it.height * 2 / 3) }
            tick()
        }
        println("host: no view \"$key\" to scroll to")
    }

    /** A finger's tap: down and up at the view's centre, through its window, so that touch and click listeners both act; a disabled view takes none. */
    private fun tap(view: View) {
        val target = if (view.parent is AbsListView) view else clickable(view)
        if (!target.isEnabled) return println("host: ${id(target).ifEmpty { "that view" }} is disabled")
        touch(view, listOf(view.width / 2f to view.height / 2f))
    }

    /** A finger put down on [view] at the first of [points] (the view's own coordinates), moved through the others and lifted, through the view's window. */
    private fun touch(view: View, points: List<Pair<Float, Float>>) {
        val at = IntArray(2)
        val seen = Rect()
        // the finger's first point shows on the screen (window coordinates)
        fun reachable() = view.getLocationInWindow(at).let { view.getGlobalVisibleRect(seen) && seen.contains((at[0] + points[0].first).toInt(), (at[1] + points[0].second).toInt()) }
        if (!reachable()) { view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true); tick() } // a person scrolls to it first
        view.getLocationInWindow(at)
        val root = view.rootView
        // a view under another (a bar over a list's end) is scrolled to its list's middle first, as a person moves it clear of the bar
        val cover = topmostAt(root, at[0] + points[0].first, at[1] + points[0].second)
        if (cover != null && !related(cover, view) && view.getGlobalVisibleRect(Rect())) {
            generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) || it.canScrollVertically(-1) }?.let { list ->
                val from = IntArray(2).also { list.getLocationInWindow(it) }
                list.scrollBy(0, at[1] + view.height / 2 - from[1] - list.height / 2)
                tick()
                view.getLocationInWindow(at)
            }
        }
        // a finger reaches only what shows on the screen, and only the view on top there
        if (!reachable()) return println("host: ${named(view)} is off screen")
        val x = at[0] + points[0].first; val y = at[1] + points[0].second
        topmostAt(root, x, y)?.takeIf { !related(it, view) }?.let { return println("host: ${named(view)} is under ${named(it)}") }
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, i: Int) = MotionEvent.obtain(down, down + 20L * i, action, at[0] + points[i].first, at[1] + points[i].second, 0)
            .also { root.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0)
        for (i in 1 until points.size) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); send(MotionEvent.ACTION_MOVE, i) }
        send(MotionEvent.ACTION_UP, points.lastIndex)
    }

    /** The clickable view under the point (window coordinates) that a finger meets first: children by elevation, then drawing order, as a ViewGroup dispatches. */
    private fun topmostAt(v: View, x: Float, y: Float): View? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (!v.isShown || x < at[0] || x >= at[0] + v.width || y < at[1] || y >= at[1] + v.height) return null
        if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) }.withIndex().sortedWith(compareBy({ -it.value.z }, { -it.index }))
            .forEach { c -> topmostAt(c.value, x, y)?.let { return it } }
        return v.takeIf { it.isClickable }
    }

    private fun named(v: View) = id(v).ifEmpty { (v as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { "\"$it\"" } ?: v.javaClass.simpleName }

    private fun related(a: View, b: View) = generateSequence(a) { it.parent as? View }.any { it === b } || generateSequence(b) { it.parent as? View }.any { it === a }

    /** A finger's swipe across the view with that id (else the topmost window's widest horizontal pager): "left" shows the next page, "right" the one before. */
    private fun swipe(line: String) {
        val key = line.substringBeforeLast(' ', "")
        val window = touchable() ?: return
        val view = (if (key.isEmpty()) null else find(key, window) { true })
            ?: all(window).filter { it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) }.maxByOrNull { it.width }
            ?: return println("host: nothing to swipe")
        val (from, to) = if (line.endsWith("right")) 0.1f to 0.9f else 0.9f to 0.1f
        // a row wider than the screen: across its part on screen (the view's own coordinates, as touch takes them)
        val seen = Rect().also { view.getGlobalVisibleRect(it) }.apply { IntArray(2).also { view.getLocationInWindow(it) }.let { offset(-it[0], -it[1]) } }
        touch(view, (0..10).map { i -> seen.left + seen.width() * (from + (to - from) * i / 10) to seen.exactCenterY() })
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); draw() } // the frames a device draws: the page settles
    }

    private val canvases = HashMap<Pair<Int, Int>, android.graphics.Canvas>()
    private val drawFailures = HashSet<String>()

    /**
     * A frame's drawing: each window on screen is drawn, as a device draws it, so that what drawing runs runs (each
     * view's computeScroll, where a pager that its tab turned moves on and a scroller settles; each view's onDraw).
     * Robolectric's own frames measure and lay out the windows but draw none. Each is drawn at the frame's time, as
     * ViewRootImpl sets it, so that a view's animation (a pushed screen sliding in) moves on to its end.
     */
    private fun draw() {
        for (root in roots()) if (root.width > 0 && root.height > 0) try {
            ReflectionHelpers.getField<Any?>(root, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", android.os.SystemClock.uptimeMillis()) }
            root.draw(canvases.getOrPut(root.width to root.height) { android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)) })
        } catch (e: Throwable) { if (drawFailures.add(generateSequence(e) { it.cause }.last().toString())) report("drawing ${root.javaClass.simpleName} failed", e) }
    }

    /** The texts Litho draws in its host view (text components are drawn, not views). */
    private fun litho(view: View) = (view as? ComponentHost)?.textContent?.textItems.orEmpty()

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun render(): String {
        val top = tasks.lastOrNull()?.controller?.get() ?: return "== (no activity)"
        val out = StringBuilder("== ${top.javaClass.name}")
        fun fragments(list: List<Fragment>): List<String> = list.filter { it.isVisible }
            .map { f -> f.javaClass.simpleName + fragments(f.childFragmentManager.fragments).let { if (it.isEmpty()) "" else it.joinToString(", ", " [", "]") } }
        if (top is FragmentActivity) fragments(top.supportFragmentManager.fragments).takeIf { it.isNotEmpty() }?.let { out.append("\n  fragments: ").append(it.joinToString(", ")) }
        for (root in roots()) {
            if (root !== top.window?.decorView) out.append("\n  -- window ${root.javaClass.simpleName}")
            for (v in all(root)) {
                val text = (v as? TextView)?.text?.toString()?.replace('\n', ' ')
                val line = when {
                    v is EditText -> "field ${id(v)} \"${v.hint ?: ""}\" = \"${v.text}\""
                    v is android.webkit.WebView -> "web ${id(v)} ${shadowOf(v).lastLoadedUrl ?: ""}" // the page a web view loaded
                    v is RatingBar && v.isShown -> "stars ${id(v)} ${v.rating.toInt()} of ${v.numStars}"
                    v is SeekBar -> "seek ${id(v)} ${v.progress} of ${v.min}-${v.max}"
                    v is DatePicker -> "date ${id(v)} ${java.time.LocalDate.of(v.year, v.month + 1, v.dayOfMonth)}"
                    v is CompoundButton -> "check ${id(v)} \"$text\" ${if (v.isChecked) "on" else "off"}"
                    v is TextView && !text.isNullOrBlank() -> (if (v.isClickable) "button" else "text") + " ${id(v)} \"$text\""
                    v.javaClass.simpleName == "AndroidComposeView" -> "compose ${id(v)}"
                    litho(v).isNotEmpty() -> litho(v).joinToString("\n") { (if (v.isClickable) "button " else "text ") + "\"${it.toString().replace('\n', ' ')}\"" }
                    v.isClickable && v !is TextView && all(v).none { it is TextView } -> "button ${id(v)} ${v.contentDescription?.let { "\"$it\"" } ?: ""}"
                    else -> continue
                }
                out.append("\n  ").append(line.replace("  ", " ").trimEnd().replace("\n", "\n  "))
            }
        }
        return out.toString()
    }

    private fun report(what: String, e: Throwable) {
        val cause = generateSequence(e) { it.cause }.last()
        println("host: $what: $cause")
        cause.stackTrace.filterNot { it.className.startsWith("org.robolectric.") || it.className.startsWith("java.") }.take(8).forEach { println("host:     at $it") }
    }

    companion object {
        private val manifest get() = File(System.getProperty("selfcare.manifest", "src/main/AndroidManifest.xml")).readText()
        fun manifestPackage() = Regex("package=\"([^\"]+)\"").find(manifest)!!.groupValues[1]

        /** A screen's 60 frames a second, as the clock moves: an endless animation (a quest's pulse) leaves the looper idle between frames, as a device shows a screen and goes on (Robolectric's frames move the clock themselves, so idling never ends). */
        fun frames() { ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)); ShadowChoreographer.setPaused(true) }

        /** The device's network off or on: the app's connection state, and its calls fail (a name lookup finds no network) while off. */
        fun network(app: Application, on: Boolean) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val network = connectivity.activeNetwork
            if (on) online(app) else shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
            shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                if (on) android.net.NetworkInfo.DetailedState.CONNECTED else android.net.NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, on,
                if (on) android.net.NetworkInfo.State.CONNECTED else android.net.NetworkInfo.State.DISCONNECTED))
            Offline.on = !on
            // a device's open connections die with its network (calls in flight fail): the app's HTTP clients connect afresh, through the offline proxy choice
            if (!on) runCatching { org.koin.core.context.GlobalContext.get().getAll<okhttp3.OkHttpClient>().forEach { it.dispatcher.cancelAll(); it.connectionPool.evictAll() } }
            for (callback in shadowOf(connectivity).networkCallbacks.toList()) if (on) callback.onAvailable(network) else callback.onLost(network)
            @Suppress("DEPRECATION") app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        /** The device is online, as a phone on mobile data is: its active network is a cellular one that reaches the internet (Robolectric's has no capabilities), and its SIM is registered on a named network (Robolectric's has no name). */
        fun online(app: Application) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) })
            shadowOf(app.getSystemService(android.telephony.TelephonyManager::class.java)).setNetworkOperatorName("Acme Mobile")
        }

        /**
         * The setting that points the app at a server, written where Android keeps the app's shared preferences,
         * and Branch's own setting that points it at that server's stand-in of Branch's service (stubs/server/BranchRoutes.kt).
         */
        fun seedServerUrl(file: File, url: String) {
            Branch.setAPIUrl("${url}branch/")
            val entry = "<string name=\"setting_server_url\">$url</string>"
            // a cleared file (the app's logout clears these settings) is written as <map />
            val old = (if (file.isFile) file.readText().replace(Regex("\\s*<string name=\"setting_server_url\">[^<]*</string>"), "") else "<map>\n</map>")
                .replace("<map />", "<map>\n</map>")
            file.parentFile.mkdirs()
            file.writeText(old.replace(Regex("\\s*</map>"), "\n    $entry\n</map>"))
        }
    }
}
