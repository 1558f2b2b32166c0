/*
 * Bills and payments: each test starts the screen a subscriber starts from, against the server
 * stand-in run in-process, with AU1001 signed in, and checks the result on the screen and the
 * server.
 */
package jobs

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.newrelic.NewRelicUtil
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import app.zendesk.settings.UserInfo
import org.koin.java.KoinJavaComponent
import com.alsabex.selfcare.dashboard.telco.view.cards.CvsWebViewFragment
import com.alsabex.selfcare.stripe.StripeCardSetUpFragment
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.fragment.CreditCardUpdateFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsDialogFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import jobs.JobHost.all
import jobs.JobHost.fragments
import jobs.JobHost.texts
import jobs.JobHost.until
import jobs.JobHost.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.ServerState
import java.io.File
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OrderWith(ListedOrder::class)
@RunOrder(
    "stripeCardFormForTheSetupIntent",
    "updateCardOpensGatewayForm",
    "pdfErrorWithoutMessageShowsTheError",
    "viewMoreListsTheWholeHistory",
    "payCreditCap",
    "payOutstandingBill",
    "emailBillCopy",
    "currentBillsViewBillOpensPdf",
    "roamingCapRowPaysTheRoamingCharges",
    "billsTimelineShowsCurrentBill",
    "upcomingChargeLabelFormatsEachAmount",
    "pastBillsShowPaidAndOutstanding",
    "usageLogsByEmail",
    "payCreditCapAfterLeavingTheApp",
    "usageLogsRefusedShowsTheError",
    "viewBillOpensPdf",
    "convenienceStoreSlip",
    "payCurrentBill",
    "loadTimeCarriesItsDurationAndDescription",
)
class BillsJobsTest {
    private val subscriber get() = JobHost.state.subscriber(JobHost.SUBSCRIBER)

    @Before
    fun signIn() {
        // each test starts from the subscriber's bills as subscribers.json gives them
        JobHost.state.subscribers.replaceAll { if (it.user_id == JobHost.SUBSCRIBER) ServerState.load(File("stubs/server/subscribers.json"), 900).subscriber(it.user_id) else it }
        JobHost.signIn()
    }

    @After
    fun stop() = JobHost.stop()

    /** Shows [fragment] in a bare activity. */
    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The bills tab with its calls answered and its rows laid out. */
    private fun billsTab(): IntlBillFragment = show(IntlBillFragment()).also { fragment ->
        assertTrue(until { (fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 })
    }

    /** The views with [id] in the rows of the fragment's list, each row scrolled on screen as a person scrolls down to it. */
    private fun views(fragment: Fragment, id: Int): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); list.findViewHolderForAdapterPosition(it)?.itemView }
            .flatMap { all(it) }.filter { it.id == id }.distinct()
    }

    /** The activity [from] started last, created and shown. */
    private fun <A : Activity> next(from: Activity, type: Class<A>): A {
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The message of the dialog showing on top. */
    private fun dialogMessage(): String? = waitFor {
        (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** MainActivity, opened with the deep link [path] as a tapped link opens it, and the screen [type] it shows. */
    private fun <F : Fragment> link(path: String, type: Class<F>): Pair<MainActivity, F> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openLink("https://selfcare.app.link/$path", null)
        return main to type.cast(waitFor { main.fragments().lastOrNull { type.isInstance(it) && it.view != null } })!!
    }

    // The bills tab shows the current and the upcoming bill from layout/bills/info; its auto-debit switch sets the server's.
    @Test
    fun billsTimelineShowsCurrentBill() {
        val fragment = billsTab()
        val shown = texts(fragment.requireView())
        assertTrue(shown.toString(), shown.contains(subscriber.bills.last().label))
        assertEquals("Next bill on ${subscriber.plan.renewal_date}", (views(fragment, R.id.tv_upcoming_bill_title).single() as TextView).text.toString())
        // a finger on the auto-debit switch has the server turn it off, and the switch shows it
        JobHost.fingerTap(views(fragment, R.id.auto_debit_switch).single())
        assertTrue(until { !subscriber.settings.auto_debit && !(views(fragment, R.id.auto_debit_switch).single() as CompoundButton).isChecked })
    }

    // An upcoming charge whose label names two yen amounts shows each amount formatted in its own place.
    @Test
    fun upcomingChargeLabelFormatsEachAmount() {
        subscriber.plan.name = "Plan 1100\u5186 + 100\u5186"
        val fragment = billsTab()
        views(fragment, R.id.upcoming_item).single().performClick()
        val list = views(fragment, R.id.upcoming_charges_list).single() as RecyclerView
        assertTrue(until { list.isShown && list.findViewHolderForAdapterPosition(0) != null })
        fun yen(amount: Long) = Currency("JPY", BigDecimal.valueOf(amount), "\u5186").formattedAmount()
        assertEquals("Plan ${yen(1100)}\u5186 + ${yen(100)}\u5186", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.valueText).text.toString())
    }

    // Past bills list each bill, paid ones in green and unpaid ones in red.
    @Test
    fun pastBillsShowPaidAndOutstanding() {
        val fragment = billsTab()
        assertEquals(subscriber.bills.map { it.label }, views(fragment, R.id.billTitle).map { (it as TextView).text.toString() })
        val colours = views(fragment, R.id.billAmount).map { (it as TextView).currentTextColor }
        assertEquals(listOf(fragment.requireContext().getColor(R.color.green), fragment.requireContext().getColor(R.color.red)), colours)
    }

    // More than three past bills show three and "View more", which lists them all (2027).
    @Test
    fun viewMoreListsTheWholeHistory() {
        // the signed-in subscriber has the bills of the one with four (498765432): the app's network keeps the first test's session
        subscriber.bills = ArrayList(JobHost.state.subscribers.first { it.bills.size > 3 }.bills)
        val (main, fragment) = link("bills", IntlBillFragment::class.java)
        assertTrue(until { views(fragment, R.id.viewMore).isNotEmpty() })
        assertEquals(subscriber.bills.take(3).map { it.label }, views(fragment, R.id.billTitle).map { (it as TextView).text.toString() })
        views(fragment, R.id.viewMore).single().performClick()
        val history = waitFor { main.fragments().lastOrNull { it is IntlBillHistory && it.view != null } }!!
        val titles = { all(history.requireView()).filter { it.id == R.id.billTitle && it.isShown }.map { (it as TextView).text.toString() } }
        assertTrue(titles().toString(), until { titles() == subscriber.bills.map { it.label } })
    }

    // "View bill" downloads the bill and opens it in the PDF viewer, which shows its page.
    @Test
    fun viewBillOpensPdf() {
        val fragment = billsTab()
        views(fragment, R.id.secondaryAction).first().performClick()
        val intent = waitFor { shadowOf(fragment.requireActivity()).nextStartedActivity }!!
        assertEquals(BillPDFViewActivity::class.java.name, intent.component?.className)
        val file = File(Uri.parse(intent.getStringExtra("bill_file")).path!!)
        assertTrue(file.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        val viewer = Robolectric.buildActivity(BillPDFViewActivity::class.java, intent).setup().get()
        assertEquals(viewer.getString(R.string.bill_pdf_view_activity_title), viewer.findViewById<TextView>(R.id.toolbar_title).text)
        val page = all(viewer.findViewById(R.id.activity_bill_pdf_view)).filterIsInstance<ImageView>().single()
        assertTrue((page.drawable as BitmapDrawable).bitmap.width > 0)
    }

    // The current bill's own "View bill" opens its PDF too.
    @Test
    fun currentBillsViewBillOpensPdf() {
        val fragment = billsTab()
        JobHost.fingerTap(all(fragment.requireView()).single { it.id == R.id.bill_history_list_item_bill_pdf_button_text && (it as TextView).text == "View bill" }) // at the top of the tab
        assertEquals(BillPDFViewActivity::class.java.name, waitFor { shadowOf(fragment.requireActivity()).nextStartedActivity }?.component?.className)
    }

    // An error the viewer reports without a message shows the error dialog, instead of crashing the viewer.
    @Test
    fun pdfErrorWithoutMessageShowsTheError() {
        val fragment = billsTab()
        views(fragment, R.id.secondaryAction).first().performClick()
        val viewer = next(fragment.requireActivity(), BillPDFViewActivity::class.java)
        viewer.onError(IllegalStateException())
        assertEquals(viewer.getString(R.string.bill_pdf_open_protected_file_error), dialogMessage())
    }

    // "Email" asks to confirm, and "Yes" has the server send the bill, shown as done.
    @Test
    fun emailBillCopy() {
        val fragment = billsTab()
        views(fragment, R.id.primaryAction).first().performClick()
        val confirm = next(fragment.requireActivity(), CustomDialog::class.java)
        confirm.findViewById<View>(com.stripe.android.R.id.dialog_button).performClick()
        assertEquals(fragment.getString(R.string.resend_bill_success_message), dialogMessage())
    }

    // The current bill's "Pay with card" opens the pay popup; paying settles the bill.
    @Test
    fun payCurrentBill() {
        val fragment = billsTab()
        views(fragment, R.id.creditCardButton).first().performClick()
        val pay = next(fragment.requireActivity(), CurrentBillPayDialog::class.java)
        pay.findViewById<View>(R.id.btn_done).performClick()
        assertTrue(until { pay.isFinishing })
        assertEquals(1906, shadowOf(pay).resultCode)
        assertEquals(0.0, subscriber.balanceDue, 0.001)
    }

    // "Pay now" on the outstanding card lists the unpaid bills; paying one settles it.
    @Test
    fun payOutstandingBill() {
        val fragment = billsTab()
        views(fragment, R.id.payNowButton).first().performClick()
        val dialog = next(fragment.requireActivity(), PayOutstandingBillsDialog::class.java)
        assertTrue(until { dialog.adapter.itemCount > 0 })
        assertEquals(listOf("INV-2026-11"), dialog.adapter.bills.map { it.id })
        dialog.billList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.pay_outstanding_bill_pay).performClick()
        assertTrue(until { subscriber.balanceDue == 0.0 && dialog.paymentMade })
        assertEquals("\$30.00 paid for November 2026.", dialogMessage())
        assertEquals("Paid", (dialog.billList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.pay_outstanding_bill_pay) as TextView).text)
    }

    // The convenience-store page (screen 2057, the footer's store button) shows the slip for all that is owed.
    @Test
    fun convenienceStoreSlip() {
        val web = show(CvsWebViewFragment()).requireView().findViewById<WebView>(R.id.cvs_web_view)
        val page = waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data }
        assertTrue(page, page!!.contains("Payment slip") && page.contains("November 2026"))
    }

    // The credit-cap sheet shows what is owed; confirming pays it, lifting the cap.
    @Test
    fun payCreditCap() {
        val sheet = CreditCapDialogFragment().apply { arguments = Bundle().apply { putString("type", "credit_cap") } }
        sheet.show(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager, "CreditCapFragment")
        assertTrue(until { sheet.view?.findViewById<TextView>(R.id.dialog_total_cost)?.text?.isNotEmpty() == true })
        sheet.requireView().findViewById<LoadingTextView>(R.id.dialog_cta).button.performClick()
        assertTrue(until { subscriber.balanceDue == 0.0 && !sheet.isAdded })
    }

    // The credit-cap sheet after a trip away from the app: the sheet shown again still pays and closes.
    @Test
    fun payCreditCapAfterLeavingTheApp() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val sheet = CreditCapDialogFragment().apply { arguments = Bundle().apply { putString("type", "credit_cap") } }
        sheet.show(host.get().supportFragmentManager, "CreditCapFragment")
        assertTrue(until { sheet.view?.findViewById<TextView>(R.id.dialog_total_cost)?.text?.isNotEmpty() == true })
        host.pause().stop()
        host.start().resume()
        sheet.requireView().findViewById<LoadingTextView>(R.id.dialog_cta).button.performClick()
        assertTrue(until { subscriber.balanceDue == 0.0 && !sheet.isAdded })
    }

    // The credit cap from the bills screen: the roaming charges that reached the cap show as a row whose Pay opens the cap's sheet; paying clears them.
    @Test
    fun roamingCapRowPaysTheRoamingCharges() {
        val fragment = billsTab()
        views(fragment, R.id.payNowButton).single { (it as TextView).text == "Pay $50.00" }.performClick()
        val sheet = waitFor { fragment.parentFragmentManager.findFragmentByTag("CreditCapFragment")?.view?.takeIf { it.findViewById<TextView>(R.id.dialog_total_cost).text.isNotEmpty() } }!!
        sheet.findViewById<LoadingTextView>(R.id.dialog_cta).button.performClick()
        assertTrue(until { subscriber.roaming_charges == 0.0 && views(fragment, R.id.payNowTitle).none { (it as TextView).text == "Roaming cap reached" } })
    }

    // A finger on Change in the bills tab's Payment method card warns first (as the card-update link does);
    // Continue opens the gateway's form, the page of the server the settings name.
    @Test
    fun updateCardOpensGatewayForm() {
        val (main, bills) = link("bills", IntlBillFragment::class.java)
        val change = waitFor { views(bills, R.id.tv_payment_type_button_title).singleOrNull() } as TextView
        assertEquals("Change", change.text.toString())
        JobHost.fingerTap(change) // the card's views below its divider are on screen, where a finger reaches them
        val warning = waitFor { main.fragments().lastOrNull { it is UpdateCreditCardWarningFragment && it.view != null } } as UpdateCreditCardWarningFragment
        assertTrue(until { warning.binding.root.isShown })
        warning.binding.validateButton.performClick()
        val form = waitFor { main.fragments().lastOrNull { it is CreditCardUpdateFragment && it.view != null } }!!
        val web = form.requireView().findViewById<WebView>(R.id.web_view)
        val url = Uri.parse(waitFor { shadowOf(web).lastLoadedUrl })
        assertEquals("https://127.0.0.1:${JobHost.http.address.port}/v4/au/en/mobile/profile/creditcard/update", url.buildUpon().clearQuery().build().toString())
        assertEquals(JobHost.SUBSCRIBER, url.getQueryParameter("uuid"))
    }

    // With Stripe on (Remote Config) and the Stripe gateway, Continue on the card-update warning opens the Stripe card
    // screen, which shows Stripe's card form for the setup intent the server gives.
    @Test
    fun stripeCardFormForTheSetupIntent() {
        subscriber.card_gateway = "stripe"
        JobHost.remoteConfig("stripe_payment_enabled" to "true")
        val (main, warning) = link("settings/updatecreditcard", UpdateCreditCardWarningFragment::class.java)
        assertTrue(until { warning.binding.root.isShown })
        warning.binding.validateButton.performClick()
        val screen = waitFor { main.fragments().lastOrNull { it is StripeCardSetUpFragment && it.view != null } }!!
        assertTrue(until { screen.requireView().findViewById<View>(R.id.stripe_card).isShown })
    }

    // A usage type and a date range ask for the itemised logs, shown as sent to the subscriber's email.
    @Test
    fun usageLogsByEmail() {
        // the profile, as the app loads it after sign-in, leaves the subscriber's email
        AmApplication.instance.appSettings.accountApi.storage.getProfileScreenData()
        assertTrue(until { KoinJavaComponent.get<UserInfo>(UserInfo::class.java).getEmail() == subscriber.email })
        val (_, screen) = link("usage-logs", UsageLogsFragment::class.java)
        screen.viewModel.startDate.value = 1_762_000_000_000
        screen.viewModel.endDate.value = 1_764_500_000_000
        screen.viewModel.updateSubmitState()
        val send = screen.requireView().findViewById<View>(R.id.usage_send_button)
        assertTrue(until { send.isEnabled })
        send.performClick()
        val sent = waitFor { screen.childFragmentManager.fragments.filterIsInstance<UsageLogsDialogFragment>().firstOrNull { it.view != null } }!!
        assertTrue(until { texts(sent.requireView()).any { it.contains(subscriber.email) } })
    }

    // The usage logs refused: a request the server refuses (no usage type, sent as "null") shows the error popup, not "sent".
    @Test
    fun usageLogsRefusedShowsTheError() {
        val (main, screen) = link("usage-logs", UsageLogsFragment::class.java)
        screen.viewModel.startDate.value = 1_762_000_000_000
        screen.viewModel.endDate.value = 1_764_500_000_000
        screen.viewModel.updateSubmitState()
        val send = screen.requireView().findViewById<View>(R.id.usage_send_button)
        assertTrue(until { send.isEnabled })
        screen.viewModel.usageType.value = null
        send.performClick()
        val error = next(main, CustomDialog::class.java)
        assertTrue(texts(error.window.decorView).toString(), texts(error.window.decorView).contains(main.getString(R.string.dialog_error_title)))
        assertTrue(screen.childFragmentManager.fragments.none { it is UsageLogsDialogFragment })
    }

    // The bills tab's load time goes to New Relic with its duration and the event's description.
    @Test
    fun loadTimeCarriesItsDurationAndDescription() {
        val attributes = NewRelicUtil.buildAttributes(R.string.page_loaded, null, 1200L)
        assertEquals(1200L, attributes["durationInMillis"])
        assertEquals("Page loaded", attributes["description"])
    }
}
