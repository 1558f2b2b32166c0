/*
 * Plans, add-ons and the shop, each from its deep link or card on
 * the main screen, against the server stand-in run in-process with a signed-in subscriber. The
 * server's state lives as long as the class: each test buys what the others leave alone.
 */
package jobs

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.subscription.ManageSubscriptionsFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.main.MainActivity
import jobs.JobHost.all
import jobs.JobHost.fragments
import jobs.JobHost.texts
import jobs.JobHost.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.OrderWith
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OrderWith(ListedOrder::class)
@RunOrder(
    "familySimOrderedWithItsDeliverySlot",
    "carrierBillingTurnedOnFromItsConfirm",
    "buyABoostFromTheDashboardsPopup",
    "buyThePartnerVoucherPicked",
    "discountedAddOnAtHalfPrice",
    "buyARoamingPassFromTheShopsRoamingTab",
    "buyAWorkFromHomeExtraFromTheShopsWfhTab",
    "customizeAddsTheChosenExtraInOneBatch",
    "takeOutDeviceInsuranceFromItsPage",
    "planSwitchToTheCurrentPlanIsRefusedWithTheServersMessage",
    "anAddOnsPopupShowsEachOfItsTwoDisclaimerLines",
    "aRefusedCancelShowsTheErrorDialog",
    "pickAPlanConfirmAndSwitch",
    "linkingTheAuIdOpensItsPageForTheAppsServerAndEndsAtItsRedirect",
    "shopTabLoadsTheWebShopWithAToken",
    "orderHistoryListsTheOrders",
    "buyABoostWithTheCardAddedFromItsConfirm",
    "activateAPartnerSubscriptionThenCancelItOnTheSubscriptionsScreen",
    "portInStatusFromTheHelpHub",
)
class PlansJobsTest {
    private val subscriber get() = JobHost.state.subscriber(JobHost.SUBSCRIBER)
    private lateinit var main: MainActivity
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    @Before
    fun start() {
        JobHost.signIn()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
    }

    @After
    fun stop() = JobHost.stop()

    /** Follows the deep link [path] as a tapped link does, and waits for [text] on the screen. */
    private fun link(path: String, text: String): Boolean {
        main.openLink("https://selfcare.app.link/$path", null)
        return shows(text)
    }

    /** The main screen and, over it, the dialog that shows. */
    private fun windows() = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, main.window.decorView)

    private fun shows(text: String) = until { windows().any { w -> texts(w).any { it.contains(text) } } }

    /** Once the dashboard shows, a person's swipes down it (the host's `scroll`) to [text]. */
    private fun scrollTo(text: String) = shows("GB used") && host.AppHost().attach(main.application, controller).run { command("scroll $text"); shows(text) }

    /** Taps the row or button (the nearest clickable view) that shows [text], topmost window first. */
    private fun tap(text: String) {
        var view: View? = windows().firstNotNullOf { w -> all(w).lastOrNull { it is TextView && it.isShown && it.text.contains(text) } }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    @Test
    fun pickAPlanConfirmAndSwitch() {
        assertTrue(link("plan-upgrade", "50 GB plan"))
        tap("50 GB plan")
        assertTrue(shows("Switch to 50 GB plan"))
        tap("Switch to 50 GB plan")
        assertTrue(shows("Switch plan"))
        tap("Switch plan")
        assertTrue(until { subscriber.plan.id == "base-50" })
        assertTrue(shows("You are now on 50 GB plan."))
    }

    @Test
    fun planSwitchToTheCurrentPlanIsRefusedWithTheServersMessage() {
        val plan = subscriber.plan
        assertTrue(link("plan-upgrade-details?plan_id=${plan.id}", "Switch to ${plan.name}"))
        tap("Switch to ${plan.name}")
        assertTrue(shows("Switch plan"))
        tap("Switch plan")
        // the error dialog (DialogHelper's CustomDialog) tells the server's reason
        assertTrue(until { com.alsabex.selfcare.ui.dialog.CustomDialog.CustomDialogData.instance?.message == "You are already on ${plan.name}" })
        assertEquals(plan.id, subscriber.plan.id)
    }

    /** The app started from its launcher: its splash counts the start, hands on to the main screen (this test's own) and is gone. */
    private fun launch() {
        val splash = Robolectric.buildActivity(com.alsabex.selfcare.v2.splash.LaunchActivity::class.java,
            android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)).setup()
        assertTrue(until(60) { shadowOf(main.application).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        splash.pause().stop().destroy()
        shadowOf(main.application).clearNextStartedActivities()
    }

    @Test
    fun customizeAddsTheChosenExtraInOneBatch() {
        val tip = "Move the slider to pick your add-ons"
        // five starts: Customize plan points nothing out
        repeat(5) { launch() }
        assertTrue(link("customize", "Customize plan"))
        assertTrue(until { listOf("Data", "Calls", "SMS").all { t -> texts(main.window.decorView).contains(t) } })
        assertFalse(until(4) { shows(tip) })
        main.onBackPressed()
        assertTrue(until { main.fragments().none { it is com.alsabex.selfcare.ui.fragment.CustomizePlanFragment } })
        // the sixth start: Customize plan's tooltip points at the Data card (it shows under it, above the Calls card)
        launch()
        // the plan, its general add-ons and the extras (account/plan/details, addon/general/all, addon/extra/all) in one go
        assertTrue(link("customize", "Customize plan"))
        assertTrue(until { listOf("Data", "Calls", "SMS").all { t -> texts(main.window.decorView).contains(t) } })
        assertTrue(until { all(main.window.decorView).count { it is android.widget.SeekBar && it.isShown } == 3 })
        assertTrue(until { shows(tip) })
        val screen = main.fragments().single { it is com.alsabex.selfcare.ui.fragment.CustomizePlanFragment }.requireView()
        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        fun title(text: String) = all(screen).first { it is TextView && it.isShown && it.text == text }
        val shown = all(screen).single { it is com.alsabex.selfcare.ui.widget.tooltip.ToolTipView && it.isShown && texts(it).contains(tip) }
        assertTrue(top(title("Data")) < top(shown) && top(shown) < top(title("Calls")))
        // past the first-run tour and the tooltip (closed), a finger drags the first of the three bars, the data's, one step (to the 5 GB extra); the plan's Update plan asks to confirm it
        host.AppHost().attach(main.application, controller).apply {
            listOf("tap Skip", "tap Done", "tap #close_button", "drag #customize_plan_seekbar 1 1", "tap #plan_confirm_button", "tap #dialog_button").forEach { command(it); command("wait 1") }
        }
        // one batch update (addon/extra/update/batch/set) subscribes the extra
        assertTrue(until { subscriber.addons.any { it.id == "extra-data-5" } })
    }

    @Test
    fun shopTabLoadsTheWebShopWithAToken() {
        main.openLink("https://selfcare.app.link/shop", null)
        val web = JobHost.waitFor { main.fragments().filterIsInstance<com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment>().single().requireView().findViewById<android.webkit.WebView>(com.alsabex.selfcare.au.R.id.wvContent) }!!
        // the page of the app's settings (shop_phones_url), signed with a one-time token from the server
        assertTrue(until { shadowOf(web).lastLoadedUrl.orEmpty().startsWith("https://www.example.com/shop?channel=app&ott=") })
    }

    @Test
    fun buyARoamingPassFromTheShopsRoamingTab() {
        assertTrue(link("shop/telco", "New Zealand roaming 1 GB, 7 days"))
        tap("New Zealand roaming 1 GB, 7 days")
        // the pass's sheet (QPurchaseDialog): its price, start date and Buy; the pass goes on the bill
        assertTrue(shows("Start date"))
        tap("Buy")
        assertTrue(until { subscriber.addons.any { it.id == "roam-nz-1gb" } })
        assertTrue(until { com.alsabex.selfcare.ui.dialog.CustomDialog.CustomDialogData.instance?.message?.startsWith("New Zealand roaming 1 GB, 7 days is now on your plan.") == true })
    }

    @Test
    fun buyAWorkFromHomeExtraFromTheShopsWfhTab() {
        JobHost.remoteConfig("shop_wfh_enabled" to """{"enabled": true, "always_enabled_users": [], "always_disabled_users": []}""")
        assertTrue(link("wfh-special", "Extra 100 SMS"))
        // the deep link's tab index (phones, roaming, work from home) is the pager's page
        assertTrue(until { main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)?.currentItem == 2 })
        tap("Extra 100 SMS")
        assertTrue(shows("Start date"))
        tap("Buy")
        assertTrue(until { subscriber.addons.any { it.id == "extra-sms-100" } })
        assertTrue(until { CustomDialog.CustomDialogData.instance?.message?.startsWith("Extra 100 SMS is now on your plan.") == true })
    }

    @Test
    fun buyThePartnerVoucherPicked() {
        assertTrue(link("shop/productdetails?product_code=CINEMA&sku=cinema-2", "Buy a voucher"))
        tap("Buy a voucher")
        // the confirm sheet lists the partner's vouchers; Buy orders the one picked, and the order's status opens the result
        assertTrue(shows("Cinema tickets for two"))
        tap("Cinema tickets for two")
        assertTrue(shows("$28.00"))
        tap("Buy")
        assertTrue(until { subscriber.orders.first().let { it.title == "Cinema tickets for two" && it.amount == 28.0 } })
        assertTrue(until(10) { shadowOf(main).peekNextStartedActivity()?.component?.className == com.alsabex.selfcare.ui.dialog.CustomDialog::class.java.name })
        // the result (a translucent activity) opens over the shop, which is only paused under it: its OK leaves the shop for the main screen
        host.AppHost().attach(main.application, controller).apply { command("wait 1"); command("tap OK"); command("wait 1") }
        assertTrue(until { main.fragments().none { it is com.alsabex.selfcare.v2.shop.view.EntertainerFragment } })
    }

    @Test
    fun takeOutDeviceInsuranceFromItsPage() {
        assertTrue(link("insurance-details", "Get Device care"))
        tap("Get Device care")
        assertTrue(shows("Buy"))
        tap("Buy")
        assertTrue(until { subscriber.insurance.single().active })
        assertTrue(shows("Device care active"))
    }

    /** Continue on the SIM count, then the delivery step (where the SIM goes, a slot picked from the slot sheet): the new order's summary. */
    private fun orderSummary(): androidx.fragment.app.Fragment {
        tap("Continue")
        val delivery = JobHost.waitFor { main.fragments().filterIsInstance<com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment>().firstOrNull { it.isResumed } }!!
        assertTrue(shows("12 Harbour Street"))
        delivery.requireView().findViewById<View>(com.alsabex.selfcare.au.R.id.delivery_slot).performClick()
        val sheet = JobHost.waitFor { (main.fragments() + delivery.childFragmentManager.fragments).firstOrNull { it is com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet && it.view != null } }!!
        val rows = all(sheet.requireView()).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        assertTrue(until { rows.childCount > 0 })
        rows.getChildAt(0).performClick()
        assertTrue(until { delivery.goToSummary.isEnabled })
        delivery.goToSummary.performClick()
        return JobHost.waitFor { delivery.childFragmentManager.fragments.firstOrNull { it is com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment && it.isResumed } }!!
    }

    @Test
    fun familySimOrderedWithItsDeliverySlot() {
        // the profile that sign-in loads last (PickLoginFragment) keeps the service, which the family orders name
        (main.application as com.alsabex.selfcare.AmApplication).appSettings.planApi.getUserProfileDetails()
        assertTrue(until { app.userprefs.UserPreferences.getInstance().serviceInstanceNumber == subscriber.service_instance_no })
        assertTrue(link("family-plan-summary", "Sam Tan"))
        tap("Add a SIM")
        // the plan and the family SIM on sale (product_variants), then the delivery step in its place
        assertTrue(shows("family-sim") && shows(subscriber.plan.id))
        val form = main.fragments().single { it is com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment }.requireView()
        // three SIMs, more than the plan has room for: Order now is refused, and the error dialog tells the server's reason
        repeat(2) { form.findViewById<View>(com.alsabex.selfcare.au.R.id.sim_count_plus).performClick() }
        val orders = subscriber.orders.size
        orderSummary().requireView().findViewById<View>(com.alsabex.selfcare.au.R.id.order_now).performClick()
        assertTrue(until { CustomDialog.CustomDialogData.instance?.message == "Your family plan has room for 2 more SIMs." })
        assertEquals(orders, subscriber.orders.size)
        // Back to the SIM count, one SIM: Order now places it (create_order), confirmed by its success dialog
        main.onBackPressed()
        assertTrue(until { form.findViewById<View>(com.alsabex.selfcare.au.R.id.add_sims_form).isShown })
        repeat(2) { form.findViewById<View>(com.alsabex.selfcare.au.R.id.sim_count_minus).performClick() }
        val summary = orderSummary()
        summary.requireView().findViewById<View>(com.alsabex.selfcare.au.R.id.order_now).performClick()
        assertTrue(until { subscriber.orders.first().title == "Family SIM x1" })
        assertTrue(until { summary.parentFragmentManager.findFragmentByTag("NewOrderSuccessDialogFragment") != null })
    }

    /** Taps the row or button that shows [text] in [activity]. */
    private fun tapIn(activity: android.app.Activity, text: String) {
        var view: View? = all(activity.window.decorView).last { it is TextView && it.isShown && it.text == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /** Taps the row or button that shows [text] in [activity], and returns the activity that the tap starts. */
    private fun tapAndFollow(activity: android.app.Activity, text: String): android.app.Activity {
        tapIn(activity, text)
        val next = JobHost.waitFor { shadowOf(activity).nextStartedActivity }!!
        return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
    }

    /** The payment gateway's page at [url] (an outside server's, in the card screen's web view), as its browser fetches it. */
    private fun gateway(url: String, form: String? = null): String = (java.net.URL(url).openConnection() as javax.net.ssl.HttpsURLConnection).run {
        sslSocketFactory = JobHost.tls.socketFactory
        setRequestProperty("Authorization", "Basic YXBwOg==")
        if (form != null) { doOutput = true; outputStream.write(form.toByteArray()) }
        inputStream.reader().readText()
    }

    @Test
    fun buyABoostWithTheCardAddedFromItsConfirm() {
        // as a data warning or the inbox's boost row opens it; the dialog's class is loaded in the app's sandbox
        val type = Class.forName("com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog").asSubclass(android.app.Activity::class.java)
        val list = Robolectric.buildActivity(type).setup().get()
        assertTrue(until { texts(list.window.decorView).containsAll(listOf("1.0 GB", "5.0 GB", "100 MINUTES")) })
        val confirm = tapAndFollow(list, "5.0 GB")
        assertTrue(until { texts(confirm.window.decorView).containsAll(listOf("5 GB boost", "$ 15.00", "Add a card")) })
        // "Add a card": the warning shows the card on file, Continue opens the gateway's form in the web view
        val card = tapAndFollow(confirm, "Add a card") as androidx.fragment.app.FragmentActivity
        val warning = JobHost.waitFor { card.fragments().filterIsInstance<com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment>().firstOrNull() }!!
        assertTrue(until { warning.binding.root.isShown })
        warning.binding.validateButton.performClick()
        val web = JobHost.waitFor { card.fragments().lastOrNull { it is com.alsabex.selfcare.ui.fragment.CreditCardUpdateFragment && it.view != null } }!!
            .requireView().findViewById<android.webkit.WebView>(com.alsabex.selfcare.au.R.id.web_view)
        val page = Regex("url=(/profile/creditcard/form\\?ref=([^&]+)&returnurl=[^\"]+)").find(gateway(JobHost.waitFor { shadowOf(web).lastLoadedUrl }!!))!!
        val origin = "https://127.0.0.1:${JobHost.http.address.port}"
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, origin + page.groupValues[1])
        gateway("$origin/profile/creditcard/form", "ref=${page.groupValues[2]}&number=4111111111111111&expiry=12/30&cvc=123")
        // the gateway sends the browser back to the return URL; the screen reads the outcome there and closes
        client.shouldOverrideUrlLoading(web, "$origin/profile/creditcard/result?ref=${page.groupValues[2]}")
        assertTrue(until { subscriber.card?.last4 == "1111" && card.isFinishing })
        // back on the confirm, the card's Buy buys the boost
        assertTrue(until { texts(confirm.window.decorView).contains("Buy") })
        confirm.findViewById<View>(com.alsabex.selfcare.au.R.id.cc_dialog_boost_special_button_view).performClick()
        assertTrue(until { subscriber.addons.any { it.id == "boost-5gb" } })
        // the server's popup (title, message, deep link) opens over the confirm
        assertTrue(until { com.alsabex.selfcare.ui.dialog.CustomDialog.CustomDialogData.instance?.message?.startsWith("5 GB boost is now on your plan.") == true })
    }

    @Test
    fun buyABoostFromTheDashboardsPopup() {
        assertTrue(scrollTo("Add to your plan"))
        tap("1 GB boost")
        assertTrue(shows("Buy"))
        tap("Buy")
        assertTrue(until { subscriber.addons.any { it.id == "boost-1gb" } })
        assertTrue(shows("1 GB boost is added."))
    }

    @Test
    fun anAddOnsPopupShowsEachOfItsTwoDisclaimerLines() {
        assertTrue(shows("GB used"))
        val action = com.google.gson.Gson().fromJson("""{"type": "product_popup", "data": {"product_popup": {"id": "boost-1gb", "popup_title": "1 GB boost",
            "disclaimer_list": {"title": "Good to know", "details": [{"description": "Valid for 30 days"}, {"description": "Not for roaming"}]}}}}""",
            com.alsabex.api.model.common.Action::class.java)
        main.handleAction(action, null)
        assertTrue(shows("Valid for 30 days") && shows("Not for roaming"))
    }

    @Test
    fun discountedAddOnAtHalfPrice() {
        assertTrue(scrollTo("10 GB every month: half price"))
        tap("10 GB every month: half price")
        // the dialog asks the server for the offer (promotions/details), then shows it and its button
        assertTrue(shows("10 GB every month at half price") && shows("First month \$5.00, then \$10.00"))
        val bill = subscriber.balanceDue
        tap("Add it")
        assertTrue(until { subscriber.addons.any { it.id == "addon-10gb" } })
        assertEquals(5.0, subscriber.balanceDue - bill, 0.001)
    }

    @Test
    fun activateAPartnerSubscriptionThenCancelItOnTheSubscriptionsScreen() {
        assertTrue(scrollTo("Music streaming"))
        tap("Music streaming")
        assertTrue(shows("Buy"))
        tap("Buy")
        assertTrue(until { "music" in subscriber.partners })
        ShadowDialog.getLatestDialog()?.dismiss() // the purchase sheet, closed
        // the activation's link (subscriptions) opens screen 1018: the partners, the one taken with its cancel button
        val screen = JobHost.waitFor { main.fragments().firstOrNull { it is ManageSubscriptionsFragment && it.isResumed }?.view }!!
        assertTrue(until { "Cancel" in texts(screen) })
        tap("Cancel")
        assertTrue(until { "music" !in subscriber.partners })
        // the list, reloaded, offers it again
        assertTrue(until { "Cancel" !in texts(screen) && "Activate" in texts(screen) })
    }

    @Test
    fun aRefusedCancelShowsTheErrorDialog() {
        subscriber.partners += "video"
        main.openLink("https://selfcare.app.link/subscriptions", null)
        val screen = JobHost.waitFor { main.fragments().firstOrNull { it is ManageSubscriptionsFragment && it.isResumed }?.view }!!
        assertTrue(until { "Cancel" in texts(screen) })
        subscriber.partners -= "video" // cancelled elsewhere meanwhile: the server refuses
        tap("Cancel")
        assertTrue(until { generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == CustomDialog::class.java.name } })
        // the refusal's code (400037) is in no range that mapError names: the default error's text
        assertEquals(main.getString(R.string.data_loading_error_message_footer), CustomDialog.CustomDialogData.instance.message)
    }

    @Test
    fun portInStatusFromTheHelpHub() {
        subscriber.port_in = server.PortIn("498111222", "OtherTel", "approved") // as 498765432's in the data
        assertTrue(until(40) { texts(main.window.decorView).any { it.contains("GB used") } }) // the dashboard as a user sees it first
        main.openLink("https://selfcare.app.link/help", null)
        val hub = main.window.decorView
        assertTrue(texts(hub).toString(), until { texts(hub).contains("Number transfer") })
        tap("Number transfer")
        // the help row's deep link (port-in-status) opens the transfer's page: its steps from quilt/page/port-in-status
        assertTrue(until { main.fragments().any { it is com.alsabex.selfcare.v2.portin.view.PortInStatusFragment && it.isResumed } })
        assertTrue(shows("Approved by OtherTel"))
    }

    @Test
    fun carrierBillingTurnedOnFromItsConfirm() {
        assertTrue(link("settings", "Carrier billing"))
        tap("Carrier billing")
        // the row's popup asks first; its button's toggle_carrier_billing action posts the setting it carries
        assertTrue(shows("Turn on carrier billing?"))
        tap("Turn on")
        assertTrue(until { subscriber.settings.carrier_billing })
    }

    @Test
    fun linkingTheAuIdOpensItsPageForTheAppsServerAndEndsAtItsRedirect() {
        JobHost.remoteConfig("auid_linking" to """{"redirect_url": "https://selfcare.app.link/settings",
            "auid_url": {"staging": "https://s.example/auid", "preprod": "https://p.example/auid", "production": "https://auid.example/link"}}""")
        assertTrue(link("settings", "Link au ID"))
        tap("Link au ID")
        assertTrue(shows("Link your au ID?"))
        tap("Link")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, JobHost.waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        val web = page.findViewById<WebView>(R.id.wvContent)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://auid.example/link?"))
        // the page, once linked, goes to its redirect_url: the web view closes
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://selfcare.app.link/settings?linked=1")
        assertTrue(page.isFinishing)
    }

    @Test
    fun orderHistoryListsTheOrders() {
        assertTrue(link("order-history", "SIM card"))
    }
}
