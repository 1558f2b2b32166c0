/*
 * Plans, add-ons and shop jobs (32-45 of shared/notes/jobs.md), each from its deep link or card on
 * the main screen, against the server stand-in run in-process with a signed-in subscriber. The
 * server's state lives as long as the class: each test buys what the others leave alone.
 */
package jobs

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.v2.main.MainActivity
import jobs.JobHost.all
import jobs.JobHost.fragments
import jobs.JobHost.texts
import jobs.JobHost.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h4000dp") // tall enough that the dashboard's offers are laid out
class PlansJobsTest {
    private val subscriber get() = JobHost.state.subscriber(JobHost.SUBSCRIBER)
    private lateinit var main: MainActivity

    @Before
    fun start() {
        JobHost.signIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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

    /** Taps the row or button (the nearest clickable view) that shows [text], topmost window first. */
    private fun tap(text: String) {
        var view: View? = windows().firstNotNullOf { w -> all(w).lastOrNull { it is TextView && it.isShown && it.text.contains(text) } }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    @Test
    fun job32_pickAPlanConfirmAndSwitch() {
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

    @Test
    fun job33_customizeShowsTheExtrasOfEachAllowance() {
        // the plan, its general add-ons and the extras (account/plan/details, addon/general/all, addon/extra/all) in one go
        assertTrue(link("customize", "Customize plan"))
        assertTrue(until { listOf("Data", "Calls", "SMS").all { t -> texts(main.window.decorView).contains(t) } })
        assertTrue(until { all(main.window.decorView).count { it.javaClass.simpleName == "CustomizeSeekBarView" && it.isShown } == 3 })
    }

    @Test
    fun job37_shopTabLoadsTheWebShopWithAToken() {
        main.openLink("https://selfcare.app.link/shop", null)
        val web = JobHost.waitFor { main.fragments().filterIsInstance<com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment>().single().requireView().findViewById<android.webkit.WebView>(com.alsabex.selfcare.au.R.id.wvContent) }!!
        // the page of the app's settings (shop_phones_url), signed with a one-time token from the server
        assertTrue(until { shadowOf(web).lastLoadedUrl.orEmpty().startsWith("https://www.example.com/shop?channel=app&ott=") })
    }

    @Test
    fun job39_buyAPartnerVoucher() {
        assertTrue(link("shop/productdetails?product_code=CINEMA", "Buy a voucher"))
        tap("Buy a voucher")
        // the confirm sheet lists the partner's vouchers; Buy orders it, and the order's status opens the result
        assertTrue(shows("Cinema tickets for two"))
        tap("Buy")
        assertTrue(until { subscriber.orders.first().title == "Cinema ticket" })
        assertTrue(until(10) { shadowOf(main).peekNextStartedActivity()?.component?.className == com.alsabex.selfcare.ui.dialog.CustomDialog::class.java.name })
    }

    @Test
    fun job41_takeOutDeviceInsuranceFromItsPage() {
        assertTrue(link("insurance-details", "Get Device care"))
        tap("Get Device care")
        assertTrue(shows("Buy"))
        tap("Buy")
        assertTrue(until { subscriber.insurance.single().active })
        assertTrue(shows("Device care active"))
    }

    @Test
    fun job42_familySummaryThenAddSimsThenDelivery() {
        assertTrue(link("family-plan-summary", "Sam Tan"))
        tap("Add a SIM")
        // the plan and the family SIM on sale (product_variants), then the delivery step in its place
        assertTrue(shows("family-sim"))
        tap("Continue")
        assertTrue(until { main.fragments().any { it is com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment && it.isResumed } })
    }

    @Test
    fun job34_boostListOpensTheChosenBoostsConfirm() {
        // as a data warning or the inbox's boost row opens it; the dialog's class is loaded in the app's sandbox
        val type = Class.forName("com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog").asSubclass(android.app.Activity::class.java)
        val dialog = Robolectric.buildActivity(type).setup().get()
        assertTrue(until { texts(dialog.window.decorView).containsAll(listOf("1.0 GB", "5.0 GB", "100 MINUTES")) })
        var row: View? = all(dialog.window.decorView).last { it is TextView && it.text == "5.0 GB" }
        while (row != null && !row.isClickable) row = row.parent as? View
        row!!.performClick()
        val next = JobHost.waitFor { shadowOf(dialog).nextStartedActivity }!!
        val confirm = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
        assertTrue(until { texts(confirm.window.decorView).containsAll(listOf("5 GB boost", "$ 15.00")) })
    }

    @Test
    fun job35_buyABoostFromTheDashboardsPopup() {
        assertTrue(shows("Add to your plan"))
        tap("1 GB boost")
        assertTrue(shows("Buy"))
        tap("Buy")
        assertTrue(until { subscriber.addons.any { it.id == "boost-1gb" } })
        assertTrue(shows("1 GB boost is added."))
    }

    @Test
    fun job36_discountedAddOnAtHalfPrice() {
        assertTrue(shows("10 GB every month: half price"))
        tap("10 GB every month: half price")
        // the dialog asks the server for the offer (promotions/details), then shows its button
        assertTrue(shows("Submit"))
        val bill = subscriber.balanceDue
        tap("Submit")
        assertTrue(until { subscriber.addons.any { it.id == "addon-10gb" } })
        assertEquals(5.0, subscriber.balanceDue - bill, 0.001)
    }

    @Test
    fun job40_activateAPartnerSubscriptionFromItsPopup() {
        assertTrue(shows("Music streaming"))
        tap("Music streaming")
        assertTrue(shows("Buy"))
        tap("Buy")
        assertTrue(until { "music" in subscriber.partners })
    }

    @Test
    fun job43_orderHistoryListsTheOrders() {
        assertTrue(link("order-history", "SIM card"))
    }
}
