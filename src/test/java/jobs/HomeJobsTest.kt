/*
 * Home: the dashboard and its pages, card actions, promotions, explore, campaign
 * events and notifications, each run through the app's own classes against the server stand-in
 * started in-process.
 */
package jobs

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.notification2.ForegroundNotificationDialog
import app.userprefs.UserPreferences
import com.alsabex.quilt.repo.CacheWidgetsCallable
import com.alsabex.quilt.repo.GsonProvider
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInDialog
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInSuccessDialog
import com.alsabex.selfcare.data.service.FcmListenerService
import com.alsabex.selfcare.data.service.GcmIntentService
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewOTTActivity
import com.alsabex.selfcare.v2.explore.ExploreFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import jobs.JobHost.all
import jobs.JobHost.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.OrderWith
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OrderWith(ListedOrder::class)
@RunOrder(
    "roamingUsageOnItsTabAndDashboard",
    "exploreTabLoadsConfiguredPage",
    "pushForAnotherSimIsDropped",
    "pushBecomesSystemNotification",
    "notificationInboxThenBackToHome",
    "pushInForegroundShowsDialog",
    "theDashboardComesBackFromItsCache",
    "quiltPageById",
    "optInToPromotion",
    "ottCardWithoutAddressShowsError",
    "campaignEvents",
    "planUsageSheetFromCardDetails",
    "pullingDownAScrolledDashboardScrollsItUpInsteadOfRefreshing",
    "aDashboardPageMadeAgainHandsOnEachActionOnce",
    "dashboardShowsUsage",
    "dashboardCardsActOnTap",
    "fiveGDashboard",
)
class HomeJobsTest {
    /** Starts the app (its process in the background when [background]) with AU1001 signed in. */
    private fun signIn(background: Boolean = false) {
        // In background mode, this process's pid is registered in ShadowActivityManager's static
        // process list as IMPORTANCE_CACHED before sign-in. Code that asks the ActivityManager how
        // important the app is then sees it as not in the foreground, which is what routes a push
        // into a system notification instead of a dialog.
        if (background) ReflectionHelpers.getStaticField<MutableList<ActivityManager.RunningAppProcessInfo>>(ShadowActivityManager::class.java, "processes").add(ActivityManager.RunningAppProcessInfo().apply {
            pid = android.os.Process.myPid(); importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED })
        JobHost.signIn()
    }

    @After
    fun stop() = JobHost.stop()

    /**
     * Returns whatever JobHost.waitFor yields for the lambda; each lambda here returns null until
     * its condition holds, so a null result means the condition was never met.
     */
    private fun <T> until(get: () -> T?): T? = JobHost.waitFor(get = get)

    /** Signs in and opens MainActivity on its home tab, waiting for the dashboard's usage. */
    private fun home(): MainActivity {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // "GB used" appears only once the usage widgets have loaded, so every test built on home
        // starts from a fully drawn dashboard.
        until { texts(activity.window.decorView).takeIf { t -> t.any { it.contains("GB used") } } }
        return activity
    }

    /** Opens screen [id] the way a deep link or card action does, and waits for [text] in its view. */
    private fun open(activity: MainActivity, id: Int, text: String, args: android.os.Bundle? = null): List<String>? {
        // The `!!` fails the test at once if openScreen finds no fragment for the id, rather than
        // timing out later.
        val fragment = activity.openScreen(id, true, args)!!
        return until { texts(fragment.requireView()).takeIf { t -> t.any { it.contains(text) } } }
    }

    @Test
    fun dashboardShowsUsage() {
        val shown = texts(home().window.decorView)
        // The texts must match exactly, so a change in number formatting, for example "7.5 of 20
        // GB used", breaks this check.
        assertTrue(shown.toString(), shown.containsAll(listOf("Alex Tan", "12.50 GB left", "7.50 of 20 GB used", "312 min used")))
        // the screen's name goes to analytics, not to the user
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("QuiltV2Fragment"))
    }

    @Test
    fun theDashboardComesBackFromItsCache() {
        home()
        // the next load shows the kept page first, read back as QuiltV2Repo reads it
        val gson = org.koin.core.context.GlobalContext.get().get<com.google.gson.Gson>()
        // The cache is read with the same key "dashboard" and GsonProvider the repository uses;
        // single() also asserts that exactly one cached response is emitted, and 5 is the widget
        // count of the page the server sent.
        val cached = (CacheWidgetsCallable("dashboard", 0, GsonProvider(gson)).call() as io.reactivex.Observable<*>).toList().blockingGet()
        assertEquals(5, (cached.single() as QuiltResponseV2).widgets.size)
    }

    @Test
    fun pullingDownAScrolledDashboardScrollsItUpInsteadOfRefreshing() {
        val pager = home().supportFragmentManager.fragments.filterIsInstance<DashboardPagerFragment>().single().requireView()
        val swipe = pager.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
        // At the top the list cannot scroll up, so a pull here is a refresh; this baseline is what
        // makes the later change meaningful.
        assertFalse(swipe.canChildScrollUp())
        // Only a shown list that can still scroll down is taken, because hidden pages of the pager
        // hold lists too.
        val list = all(pager).filterIsInstance<RecyclerView>().first { it.isShown && it.canScrollVertically(1) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Once scrolled to its last item, canChildScrollUp turns true, which makes
        // SwipeRefreshLayout let a downward pull scroll the list back instead of starting a
        // refresh.
        assertTrue(JobHost.until { swipe.canChildScrollUp() })
    }

    @Test
    fun aDashboardPageMadeAgainHandsOnEachActionOnce() {
        val pager = home().supportFragmentManager.fragments.filterIsInstance<DashboardPagerFragment>().single()
        val page = pager.childFragmentManager.fragments.filterIsInstance<QuiltV2Fragment>().first()
        // Detaching and reattaching destroys and recreates the page's view without replacing the
        // fragment or its view model, the case where observers could be registered a second time.
        pager.childFragmentManager.beginTransaction().detach(page).commitNow()
        pager.childFragmentManager.beginTransaction().attach(page).commitNow()
        val handled = mutableListOf<Action?>()
        // The handler is set after the reattach, so it counts only what the recreated page
        // forwards.
        page.actionHandler = object : actions.ActionHandler { override fun handleAction(action: Action?, args: android.os.Bundle?) { handled += action } }
        page.quiltViewModel.handleAction(Action("refresh"))
        // One action in must give exactly one call; a count of 2 would mean the old view's
        // observer still forwards actions.
        assertEquals(1, handled.size)
    }

    @Test
    fun planUsageSheetFromCardDetails() {
        val activity = home()
        var details: View? = all(activity.window.decorView).first { it is TextView && it.text == "Details" && it.isShown }
        // The "Details" label itself is not clickable, so the walk climbs to the nearest clickable
        // ancestor, the one that owns the click listener.
        while (details != null && !details.isClickable) details = details.parent as? View
        details!!.performClick()
        val sheet = until { activity.supportFragmentManager.findFragmentByTag("PlanUsageBottomSheetFragment")?.takeIf { f -> texts(f.requireView()).any { it.contains("a month") } } }
        assertTrue(sheet != null)
    }

    @Test
    fun quiltPageById() {
        // The page id travels in the arguments bundle under "x-quilt-page-id"; screen 8888 loads
        // whichever quilt page that names.
        val args = android.os.Bundle().apply { putString("x-quilt-page-id", "profile") }
        assertTrue(open(home(), 8888, "Account number", args) != null)
    }

    @Test
    fun exploreTabLoadsConfiguredPage() {
        val activity = home()
        // The false flag differs from open, which passes true; this opens the explore tab as a tab
        // switch.
        activity.openScreen(2005, false, null)
        val web = until { activity.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single().requireView().findViewById<WebView>(R.id.wvContent) }!!
        // The expected address is the explore page the test configuration supplies.
        assertEquals("https://www.example.com/explore", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun fiveGDashboard() {
        assertTrue(open(home(), 8500, "Included in") != null)
    }

    @Test
    fun campaignEvents() {
        val shown = open(home(), 2060, "find a free boost")!!
        // each event under its title, and no button the page did not send
        val events = JobHost.state.catalogue.events
        // Titles are taken from JobHost's catalogue rather than written out, so the check follows
        // whatever events the server holds.
        assertTrue(shown.toString(), shown.containsAll(events.map { it.title }) && "Submit" !in shown)
    }

    @Test
    fun notificationInboxThenBackToHome() {
        val activity = home()
        val rows = open(activity, 2002, "Your November bill is ready")!!
        // rows dated from now (none of the stand-in's is a minute old), and no empty message beside them
        assertTrue(rows.toString(), "Just now" !in rows && "You have no notifications yet" !in rows)
        // back leaves the screen on top for the home tab, and the app stays open
        activity.onBackPressed()
        // Both conditions are required together: the bill row gone shows the inbox left the
        // screen, and usage text shows the home tab is what remains.
        assertTrue(until { texts(activity.window.decorView).takeIf { t -> t.none { it.contains("November bill") } && t.any { it.contains("GB used") } } } != null)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun pushBecomesSystemNotification() {
        // Background sign-in makes the listener treat the app as not visible, so the push is
        // queued as work.
        signIn(background = true)
        val app = RuntimeEnvironment.getApplication()
        val data = mapOf("title" to "Data warning", "text" to "You have used 80% of your data", "mime_type" to "data_warning")
        val listener = Robolectric.buildService(FcmListenerService::class.java).create()
        listener.get().onMessageReceived(RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data).build())
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // Exactly one pending job, with id 50, must be queued by the listener.
        assertEquals(listOf(50), scheduler.allPendingJobs.map { it.id })
        // the job scheduler runs the enqueued work, with the push's data as extras
        val work = Intent().apply { data.forEach { (k, v) -> putExtra(k, v) } }
        Robolectric.buildService(GcmIntentService::class.java).create().get().onHandleWork(work)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Data warning", posted.single().extras.getString(Notification.EXTRA_TITLE))
        // a tap starts the app from its launch screen with the push's data
        val tap = shadowOf(posted.single().contentIntent).savedIntent
        // The tap must open LaunchActivity, not MainActivity, so a cold start goes through the
        // launch flow; the action and mime_type let it route the push.
        assertEquals(listOf(LaunchActivity::class.java.name, "action_generic_text", "data_warning"), listOf(tap.component?.className, tap.action, tap.getStringExtra("mime_type")))
    }

    @Test
    fun pushInForegroundShowsDialog() {
        val activity = home()
        val data = mapOf("title" to "Data warning", "text" to "You have used 80% of your data", "mime_type" to "data_warning")
        // With home() in the foreground the same work goes to a dialog; no background process is
        // registered here.
        Robolectric.buildService(GcmIntentService::class.java).create().get().onHandleWork(Intent().apply { data.forEach { (k, v) -> putExtra(k, v) } })
        val dialog = until { activity.supportFragmentManager.fragments.firstOrNull { it is ForegroundNotificationDialog }?.view?.let { texts(it) } }
        assertEquals(listOf("Data warning", "You have used 80% of your data"), dialog?.take(2))
        // The foreground path must show the dialog instead of a system notification, not as well
        // as one.
        assertTrue(shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun pushForAnotherSimIsDropped() {
        val activity = home()
        // the profile that sign-in loads last keeps this SIM's service
        (activity.application as AmApplication).appSettings.planApi.getUserProfileDetails()
        assertTrue(JobHost.until { UserPreferences.getInstance().serviceInstanceNumber == "SIN1001" })
        // The other SIM's push is sent first; had it not been dropped, its dialog would be the
        // first ForegroundNotificationDialog found and its title would be "For SIN9999".
        listOf("SIN9999", "SIN1001").forEach { sin ->
            Robolectric.buildService(GcmIntentService::class.java).create().get().onHandleWork(Intent().apply {
                putExtra("title", "For $sin"); putExtra("text", "Data warning"); putExtra("mime_type", "data_warning"); putExtra("serviceInstance", sin) })
        }
        val dialog = until { activity.supportFragmentManager.fragments.firstOrNull { it is ForegroundNotificationDialog }?.view?.let { texts(it) } }
        assertEquals("For SIN1001", dialog?.first())
    }

    @Test
    fun roamingUsageOnItsTabAndDashboard() {
        val activity = home()
        val pager = activity.supportFragmentManager.fragments.filterIsInstance<DashboardPagerFragment>().single()
        pager.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val page = pager.requireView().findViewById<ViewPager>(R.id.pager)
        // FragmentPagerAdapter tags its pages "android:switcher:<pager view id>:<item id>", so
        // 1001 is this page's item id; the wait also requires currentItem == 1 so the texts come
        // from the selected roaming tab.
        val roaming = until { texts(pager.childFragmentManager.findFragmentByTag("android:switcher:${page.id}:1001")!!.requireView()).takeIf { page.currentItem == 1 && "Roaming cap" in it } }
        // The exact list pins the order of the roaming page's texts as well as their values.
        assertEquals(listOf("Off", "Roaming", "$50.00", "Roaming cap"), roaming)
        // Screen 9000 must reach the same roaming cap from a deep link.
        assertTrue(open(activity, 9000, "Roaming cap") != null)
    }

    /** Swipes the home list to its end, where the promotions' cards are, and taps the card titled [title]. */
    private fun tapCard(activity: MainActivity, title: String) {
        // Every list that can still scroll down is moved to its last item so RecyclerView binds
        // the promotion cards at the end and they become shown.
        all(activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.canScrollVertically(1) }.forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        var card = until { all(activity.window.decorView).firstOrNull { it is TextView && it.text == title && it.isShown } }
        // As with "Details", the title is a child of the card; the click goes to the first
        // clickable ancestor.
        while (card != null && !card.isClickable) card = card.parent as? View
        card!!.performClick()
    }

    @Test
    fun dashboardCardsActOnTap() {
        val activity = home()
        val app = activity.application
        // popup: a dialog with the card's texts, closed by its "quit" button
        tapCard(activity, "Travel tips")
        val popup = until { activity.supportFragmentManager.findFragmentByTag("DashboardDialogFragment")?.view }!!
        assertEquals(listOf("Travel tips", "Turn roaming on before you leave.", "Got it"), texts(popup))
        popup.findViewById<View>(R.id.positiveBtn).performClick()
        // The popup must be gone before the next card is tapped, so later lookups do not find its
        // views.
        assertTrue(JobHost.until { activity.supportFragmentManager.findFragmentByTag("DashboardDialogFragment") == null })
        // web link: the in-app browser with the card's page
        tapCard(activity, "Phone deals")
        // nextStartedActivity removes the intent it returns, so each later card's check sees only
        // the intent that card started.
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name to "https://www.example.com/deals", web.component?.className to web.getStringExtra("x-url"))
        // OTT web: the page opens with a one-time token the server made for the session
        tapCard(activity, "Watch TV")
        // The started intent is replayed into a real WebViewOTTActivity because the token is
        // fetched while that activity is created.
        val ott = Robolectric.buildActivity(WebViewOTTActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        // The token is added to the x-url extra asynchronously, so the wait lasts until "&ott="
        // appears in it.
        val url = until { ott.intent.getStringExtra("x-url")?.takeIf { "&ott=" in it } }
        assertTrue(url, url!!.startsWith("https://www.example.com/tv?from=app&ott=") && url.substringAfter("&ott=").isNotEmpty())
        // Instagram share: the server's picture with the message goes to Instagram's story share
        tapCard(activity, "Share your plan")
        // Polled because the share intent starts only after the server's picture is fetched.
        assertEquals("com.instagram.share.ADD_TO_STORY", until { shadowOf(app).nextStartedActivity }?.action)
        // full-image banner
        tapCard(activity, "Summer poster")
        assertTrue(until { activity.supportFragmentManager.findFragmentByTag("FullImageDialogFragment")?.view } != null)
    }

    /** An OTT card that names no page: the app says it cannot open it, and asks no token nor opens a page made of "null". */
    @Test
    fun ottCardWithoutAddressShowsError() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // The intent carries no x-url extra, which is the card without an address.
        val ott = Robolectric.buildActivity(WebViewOTTActivity::class.java, Intent(app, WebViewOTTActivity::class.java)).setup().get()
        val popup = until { ott.supportFragmentManager.findFragmentByTag("WebViewOTTActivity")?.view }!!
        assertTrue(texts(popup).contains(app.getString(R.string.ott_loading_error_message_title)))
        // The lambda never yields a value, so this only lets 3 of JobHost's wait units pass,
        // giving any late token request or page time to show up before the next check.
        JobHost.waitFor(3) { null }
        // No fragment in fcvRoot means no page was opened after the error.
        assertEquals(null, ott.supportFragmentManager.findFragmentById(R.id.fcvRoot))
    }

    @Test
    fun optInToPromotion() {
        signIn()
        // The config arms the opt-in for promo "summer-treasure" with the popup's title, message
        // and button labels.
        JobHost.remoteConfig("opt_in_dialog" to """{"enabled": true, "triggered_day": 20, "promo_id": "summer-treasure",
            "popup": {"title": "Join the treasure hunt?", "message": "Free boosts every week", "button": {"confirm": "Join", "cancel": "Not now"}}}""")
        // the dashboard's tooltip flag that MainActivity checks before offering the opt-in
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).edit().putBoolean("tooltip_dashboard", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the opt-in popup's feature flag is for Singapore and Indonesia (countries 9): this app (au) does not offer it
        JobHost.waitFor(3) { null }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("OptInDialog"))
        // the offer as MainActivity shows it where the flag is on
        OptInDialog().showDialog(activity.supportFragmentManager, "OptInDialog")
        val offer = until { activity.supportFragmentManager.findFragmentByTag("OptInDialog")?.view }!!
        offer.findViewById<View>(R.id.btnUnlimitedDataConfirm).performClick()
        // The confirmation dialog may sit in any fragment's child or parent manager, so every
        // fragment's managers are searched by tag.
        val confirm = until { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.parentFragmentManager.fragments }
            .firstOrNull { it.tag == "SphereDialogFragment" }?.view }!!
        confirm.findViewById<View>(R.id.action_positive).performClick()
        // The opt-in is checked on the server side, in the subscriber's recorded opt-ins, not only
        // on screen.
        assertTrue(JobHost.until { "summer-treasure" in JobHost.state.subscriber(JobHost.SUBSCRIBER).optins })
        assertTrue(JobHost.until { activity.supportFragmentManager.fragments.any { it is OptInSuccessDialog } })
    }
}
