/*
 * Help: the help hub and its channels (contact us, live chat, the
 * email ticket with an attachment, the call-back), help search, the offline guides, rates, the
 * network checks and their report, and the rating prompt, run through the app's own screens against
 * the server stand-in started in-process.
 */
package jobs

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.support.model.Department
import app.userprefs.CredentialsPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.ui.profile.GenericFileProvider
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.gson.Gson
import host.AppHost
import jobs.JobHost.all
import jobs.JobHost.texts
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import zendesk.chat.Chat
import zendesk.messaging.MessagingActivity
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import kotlin.concurrent.thread

/**
 * Runs each test under Robolectric with native graphics, so views draw real pixels. The shadow
 * named in the existing comment keeps an endless animation looping. The RunOrder list names all 24
 * tests of the class and, with OrderWith, sets the order they run in; order matters because some
 * state, such as the file provider's paths, outlives the test that set it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// an endless animation loops as on a device (the speed test's gauge until its result)
@Config(shadows = [AppHost.EndlessValueAnimator::class])
@OrderWith(ListedOrder::class)
@RunOrder(
    "approximateLocationAloneStartsTheDiagnosis",
    "aFileAttachedAfterTheFormCameBackIsUploaded",
    "contactUsLinkListsTheChannels",
    "aTicketOpensOnItsConversation",
    "anArticleActionWithoutAnIdEndsItsSpinnerWithAnError",
    "helpSearchEndsAtTheHelpCentreWithNoResults",
    "contactUsInTheHubListsTheChannels",
    "diagnosisChecksThenReportsTheIssueBySupportEmail",
    "callBackIsConfirmedOnceThenThrottledForTenMinutes",
    "toolbarHelpOpensTheHubWithTopQuestionsAndChannels",
    "offlineTheInboxBannerLeadsToTheTroubleshootingGuide",
    "refreshingTheRatesKeepsOneCardPerRate",
    "refreshingTheRatesShowsTheNewerRates",
    "pendingTicketShowsItsStateInTurkish",
    "speedTestDownloadsFromTheServerAndRatesTheSpeed",
    "emailTicketWithAnAttachmentChecksTheDateOfBirth",
    "delightPromptStarsLeadToTheStoreOrToFeedback",
    "fiveStarsWithoutRemoteTextsShowTheBuiltInStoreTexts",
    "chatFeedbackKeepsSendOnWhileTheCommentHasText",
    "ratesLinkListsCountriesAndShowsACountrysRates",
    "aDownloadThatFailsShowsTheErrorAndNoResult",
    "liveChatActionOpensTheChatForItsDepartment",
    "onHoldTicketShowsItsState",
    "chatDepartmentsListTheHelpEntryOnceAfterBack",
)
/**
 * All tests share one server state through JobHost and run the app's own screens against it. Tests
 * that add tickets or change the catalogue undo it in a finally block, so the tests after them see
 * the state as it was loaded.
 */
class HelpJobsTest {
    /**
     * A getter, so each read looks the subscriber up again in JobHost.state; it follows whatever
     * object the state holds for the signed-in id at that moment.
     */
    private val me get() = JobHost.state.subscriber(JobHost.SUBSCRIBER)

    /**
     * Runs before each test, so every test starts signed in as JobHost.SUBSCRIBER.
     */
    @Before
    fun start() { JobHost.signIn() }

    /**
     * Runs after each test, including failed ones, so the next test starts from JobHost stopped.
     */
    @After
    fun stop() = JobHost.stop()

    /** MainActivity on its dashboard, as sign-in leaves it. */
    private fun home(): MainActivity {
        // setup() takes the activity through create, start and resume, as a launch does.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits, with the limit 40, until any text in the window contains "GB used", that is until
        // the dashboard shows the usage it loaded. The result is not checked here; later waits
        // show whether the screen came up.
        JobHost.until(40) { texts(activity.window.decorView).any { it.contains("GB used") } }
        return activity
    }

    /** Waits until [fragment]'s view shows [text]. */
    private fun <T : Fragment> shows(fragment: T, text: String): T {
        // Matches by substring, so "Voicemail" is found in any longer text that contains it.
        val shown = JobHost.until(40) { texts(fragment.requireView()).any { it.contains(text) } }
        // The failure message lists every text the view shows, so a failed wait shows what was
        // there instead.
        assertTrue("no \"$text\" in ${texts(fragment.requireView())}", shown)
        // Returning the fragment lets calls nest, as shows(shows(screen(...), "Singapore"), "+65")
        // does.
        return fragment
    }

    /** The screen on top once [tag] is pushed. */
    private fun screen(activity: MainActivity, tag: String): Fragment = JobHost.waitFor(40) { activity.supportFragmentManager.findFragmentByTag(tag) }!!

    /** Clicks the clickable view that holds the text [text] under [root]. */
    private fun tap(root: View, text: String) {
        // Takes the first shown TextView whose whole text equals [text]; first() throws if there
        // is none.
        var view: View? = all(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs from the label to its nearest clickable ancestor, since rows take the click and
        // their labels do not. If no ancestor is clickable, view ends null and the !! below
        // throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        // Runs what the click posted, such as fragment transactions and dialogs, before the caller
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The help hub, opened from the toolbar's Help button. */
    private fun hub(activity: MainActivity): Fragment {
        // Opens the hub the way a user does, from the toolbar's Help item.
        activity.findViewById<View>(R.id.toolbar_help_item).performClick()
        // "Chat with us" is the sign that the hub's channels have been drawn.
        return shows(screen(activity, "IntlHelpFragment"), "Chat with us")
    }

    @Test
    fun toolbarHelpOpensTheHubWithTopQuestionsAndChannels() {
        // The hub is opened from a dashboard that has already loaded.
        val shown = texts(hub(home()).requireView())
        // containsAll compares whole texts, unlike shows(), so each entry must match a shown text
        // exactly.
        assertTrue(shown.toString(), shown.containsAll(listOf("Top questions", "How do I turn on roaming?", "Bills", "Contact us", "Chat with us")))
    }

    /**
     * Checks a call-back request: it is confirmed once, and a second tap within ten minutes asks
     * nothing.
     */
    @Test
    fun callBackIsConfirmedOnceThenThrottledForTenMinutes() {
        // sign-in keeps the number that it signed in with
        CredentialsPreferences.getInstance().apply { setCountryCode(me.isd_code); setPhoneNumber(me.phone_no) }
        // The preferences are set before the activity starts, so the hub reads the number set
        // above.
        val activity = home()
        val hub = hub(activity).requireView()
        val list = hub.findViewById<RecyclerView>(R.id.help_settings_list)
        // RecyclerView lays out only rows on screen; scrolling to the last row binds the lower
        // entries such as "Call me back".
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Waits for the scrolled row's text before tapping it.
        shows(screen(activity, "IntlHelpFragment"), "Call me back")
        tap(hub, "Call me back")
        // The latest dialog is the confirmation the tap opened.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation shows the number stored above, country code and phone number together.
        assertTrue(texts(confirm.window!!.decorView).contains("+61 412345678"))
        // Confirming sends the request to the server.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server files the request as a ticket; it must become the subscriber's first ticket.
        assertTrue(JobHost.until { me.tickets.firstOrNull()?.subject == "Call-back request" })
        // The toast shows once the call answers, so this waits for any toast before comparing its
        // text.
        JobHost.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.support_callback_toast_text), ShadowToast.getTextOfLatestToast())
        // a second tap within ten minutes asks nothing
        val last = ShadowDialog.getLatestDialog()
        // Taps again within the ten minutes.
        tap(hub, "Call me back")
        // An identity check: the latest dialog is still the earlier one, so the second tap opened
        // no dialog.
        assertTrue(ShadowDialog.getLatestDialog() === last)
    }

    @Test
    fun aTicketOpensOnItsConversation() {
        val activity = home()
        val hub = hub(activity).requireView()
        val list = hub.findViewById<RecyclerView>(R.id.help_settings_list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // "My tickets" sits low in the hub, hence the scroll above.
        tap(shows(screen(activity, "IntlHelpFragment"), "My tickets").requireView(), "My tickets")
        // The ticket the test expects is the first one the server state holds for the subscriber.
        val ticket = me.tickets.first()
        // Tapping the ticket's subject in the list opens its conversation.
        tap(shows(screen(activity, "ZendeskTicketFrag"), ticket.subject).requireView(), ticket.subject)
        // The first line of the conversation joins the subscriber's full name, the time in
        // parentheses and the ticket's description, each separated by two spaces.
        shows(screen(activity, "ZendeskTicketChatHistoryFragment"), "${me.fullName}:  (09:15:00 AM)  ${ticket.description}")
    }

    // The tickets on a phone set to Turkish: a pending ticket's row still says Pending.
    @Test
    fun pendingTicketShowsItsStateInTurkish() {
        // A ticket with status "pending", added to the server's copy of the subscriber's tickets
        // before the app asks for them.
        val pending = server.Ticket("T200", "No signal at home", "No signal since Sunday.", "pending", "2026-12-01T09:15:00Z")
        me.tickets += pending
        // Keeps the default locale so the finally block can put it back.
        val locale = java.util.Locale.getDefault()
        // Turkish case rules map the letter i differently, for example "pending" upper-cases to
        // "PENDİNG" with a dotted capital. Any case change of the status made with the default
        // locale therefore gives a different string.
        java.util.Locale.setDefault(java.util.Locale("tr", "TR"))
        // The try covers the whole run so a failure still restores the locale and the server
        // state.
        try {
            val activity = home()
            val hub = hub(activity).requireView()
            val list = hub.findViewById<RecyclerView>(R.id.help_settings_list)
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            tap(shows(screen(activity, "IntlHelpFragment"), "My tickets").requireView(), "My tickets")
            // The row is taken as the parent of the subject's TextView, so the state label must
            // sit in that same parent.
            val row = all(shows(screen(activity, "ZendeskTicketFrag"), pending.subject).requireView()).first { it is TextView && it.text == pending.subject }.parent as View
            // The row must show the app's own Pending text, not an empty or unknown state.
            assertEquals(activity.getString(R.string.zendesk_chat_status_pending), row.findViewById<TextView>(R.id.cc_fragment_help_support_ticket_listitem_state).text.toString())
        } finally {
            java.util.Locale.setDefault(locale)
            me.tickets.remove(pending)
        }
    }

    // An on-hold ticket's row says On hold.
    @Test
    fun onHoldTicketShowsItsState() {
        // The status is written with a hyphen, "on-hold", and the row must still map it to the On
        // hold text.
        val onHold = server.Ticket("T201", "Roaming question", "Is roaming on?", "on-hold", "2026-12-01T09:15:00Z")
        me.tickets += onHold
        try {
            val activity = home()
            val list = hub(activity).requireView().findViewById<RecyclerView>(R.id.help_settings_list)
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            tap(shows(screen(activity, "IntlHelpFragment"), "My tickets").requireView(), "My tickets")
            val row = all(shows(screen(activity, "ZendeskTicketFrag"), onHold.subject).requireView()).first { it is TextView && it.text == onHold.subject }.parent as View
            assertEquals(activity.getString(R.string.zendesk_chat_status_onhold), row.findViewById<TextView>(R.id.cc_fragment_help_support_ticket_listitem_state).text.toString())
        } finally {
            // Removes the ticket even when the check fails, since the server state is shared by
            // the later tests.
            me.tickets.remove(onHold)
        }
    }

    // Back on the live chat's screen after another screen took its place, the departments list the help entry once.
    @Test
    fun chatDepartmentsListTheHelpEntryOnceAfterBack() {
        // Sets a department list of exactly one entry, "Billing", through remote config.
        JobHost.remoteConfig("zendesk_department_list" to """{"department_list": [{"department_name": "Billing", "department_id": "1", "department_label": "billing"}]}""")
        val activity = home()
        tap(hub(activity).requireView(), "Chat with us")
        // Waits until the chat fragment exists and has a view, so its spinner has been filled
        // once.
        val chat = JobHost.waitFor { (activity.supportFragmentManager.findFragmentByTag("ChatHelpFragment") as ChatHelpFragment?)?.takeIf { it.view != null } }!!
        // Replaces the help container with an empty fragment and puts the change on the back
        // stack. Going back then tears down and rebuilds the chat fragment's view, filling the
        // spinner a second time.
        activity.supportFragmentManager.beginTransaction().replace(R.id.help_root_container, Fragment(), "Other").addToBackStack("Other").commit()
        // Runs the pending commit so the replacement happens before going back.
        shadowOf(Looper.getMainLooper()).idle()
        // Pops the back stack, bringing the chat fragment's view back.
        activity.onBackPressed()
        // the department the spinner comes back on asks the help centre, whose address is a hidden value (empty here)
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        // Exactly one "Billing": filling the spinner again must not add the entry a second time.
        assertEquals(listOf("Billing"), (0 until chat.binding.categorySpinner.adapter.count).map { (chat.binding.categorySpinner.adapter.getItem(it) as Department).name })
    }

    @Test
    fun anArticleActionWithoutAnIdEndsItsSpinnerWithAnError() {
        val activity = home()
        // A help action for an article that has a title but no id.
        val action = Gson().fromJson("""{"type": "zendesk", "data": {"zendesk": {"type": "article", "title": "Roaming"}}}""", Action::class.java)
        // The null second argument hands the action over with nothing else.
        activity.handleAction(action, null)
        // Waits for the article error toast.
        assertTrue(JobHost.until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_opening_help_article) })
        // No dialog still showing means the progress spinner was closed; the check also passes
        // when no dialog was ever shown.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun contactUsLinkListsTheChannels() {
        val activity = home()
        // the FAQ's footer opens it over the FAQ; the FAQ's own request throws as it resumes, as from the start command
        // (the help centre's address is a hidden value, empty here)
        activity.openLink("https://selfcare.app.link/categories-page", null)
        // Advances the main looper 40 times by 50 ms, two seconds in all. Each step is wrapped in
        // runCatching so the exception from the FAQ's request does not end the test.
        repeat(40) { runCatching { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) } }
        // The FAQ page's Contact us button opens the contact page over it.
        screen(activity, "CategoriesFragmentV2").requireView().findViewById<View>(R.id.contact_us_button).performClick()
        // "Voicemail" is the last channel, so the page is waited on until the channels are shown.
        val page = shows(screen(activity, "ContactUsFragment"), "Voicemail")
        // Besides the channels, the page greets the subscriber by name.
        assertTrue(texts(page.requireView()).containsAll(listOf("How can we help, Alex?", "Chat", "Email", "Voicemail")))
    }

    @Test
    fun contactUsInTheHubListsTheChannels() {
        // the resume-chat setting is off (not in the remote config): the row opens the page all the same
        val activity = home()
        // The hub's "Contact us" row opens the same contact page.
        tap(hub(activity).requireView(), "Contact us")
        val page = shows(screen(activity, "ContactUsFragment"), "Voicemail")
        // The same three channels as in the deep-link test.
        assertTrue(texts(page.requireView()).containsAll(listOf("Chat", "Email", "Voicemail")))
    }

    @Test
    fun liveChatActionOpensTheChatForItsDepartment() {
        val activity = home()
        // A live-chat action for the department "billing" with category id "1".
        val action = Gson().fromJson("""{"type": "zendesk", "data": {"zendesk": {"type": "live_chat", "department": "billing", "category_id": "1"}}}""", Action::class.java)
        activity.handleAction(action, null)
        // Handling the action starts a new activity; this takes the one started last.
        val started = JobHost.waitFor { shadowOf(activity).nextStartedActivity }!!
        // The chat opens in the messaging activity.
        assertEquals(MessagingActivity::class.java.name, started.component!!.className)
        // The action's department reaches the chat SDK's chat provider.
        assertEquals("billing", Chat.INSTANCE.providers()!!.chatProvider().department)
    }

    @Test
    fun chatFeedbackKeepsSendOnWhileTheCommentHasText() {
        val activity = home()
        // the chat's feedback overlay opens the rating dialog
        app.ui.widgets.ScreenClickListener(9, activity).onClick(View(activity))
        // Waits until the rating dialog the overlay opened has a view.
        val dialog = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("RatingChatDialog")?.view }!!
        val comment = dialog.findViewById<EditText>(R.id.rating_chat_comments_input)
        // Types a comment without choosing any rating.
        comment.setText("Slow replies!")
        // a typo fixed with one backspace, no rating chosen
        comment.text.delete(comment.length() - 1, comment.length())
        // Send stays on after the backspace, because "Slow replies" still holds text.
        assertTrue(dialog.findViewById<View>(R.id.rating_chat_send_button).isEnabled)
    }

    @Test
    fun emailTicketWithAnAttachmentChecksTheDateOfBirth() {
        val activity = home()
        // The deep link opens the email ticket form.
        activity.openLink("https://selfcare.app.link/send-email-form", null)
        // The form shows the subscriber's number once its data has loaded.
        val form = shows(screen(activity, "SendEmailTicketFragment"), "+61 412345678")
        val view = form.requireView()
        // the picker hands back a document of the app's file provider
        val app = RuntimeEnvironment.getApplication()
        // Must match the authority FileProvider.getUriForFile is given below; a provider
        // registered under another authority would not resolve the document.
        val authority = "${app.packageName}.ui.profile.GenericFileProvider"
        // Registers the app's file provider in Robolectric under that authority, allowing URI
        // permission grants, as the manifest would on a device.
        Robolectric.buildContentProvider(GenericFileProvider::class.java).create(ProviderInfo().apply { this.authority = authority; grantUriPermissions = true })
        // Creates the parent folders, then writes a small PDF. FileProvider throws
        // IllegalArgumentException for a file outside the paths it is set up with.
        val file = File(app.filesDir, "Circles/Images/.temp/receipt.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4 receipt") }
        view.findViewById<View>(R.id.btn_attachment).performClick()
        // The attachment button starts a picker for a result; Robolectric records it instead of
        // opening it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker asks for content of any app, not only files.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Hands the picker's result back with the provider's URI, as onActivityResult would
        // receive it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(app, authority, file)))
        // The form lists the attached file by its name.
        shows(form, "receipt.pdf")
        view.findViewById<EditText>(R.id.subject).setText("Bill question")
        view.findViewById<EditText>(R.id.description).setText("Why is my bill higher?")
        // A date of birth that does not match the subscriber's.
        view.findViewById<EditText>(R.id.date_of_birth).setText("1990-01-01")
        view.findViewById<View>(R.id.button).performClick()
        // The form shows the wrong-date message.
        shows(form, activity.getString(R.string.Incorrect_dob))
        // No ticket reaches the server with the wrong date.
        assertTrue(me.tickets.none { it.subject == "Bill question" })
        (ShadowDialog.getLatestDialog() as? android.app.Dialog)?.dismiss()
        // The date of birth the server holds for the subscriber.
        view.findViewById<EditText>(R.id.date_of_birth).setText(me.dob)
        view.findViewById<View>(R.id.button).performClick()
        // Waits for the ticket to reach the server.
        assertTrue(JobHost.until { me.tickets.any { it.subject == "Bill question" } })
        // The ticket carries exactly one attachment, named receipt.pdf.
        assertEquals(listOf("receipt.pdf"), me.tickets.first { it.subject == "Bill question" }.attachments)
    }

    @Test
    fun aFileAttachedAfterTheFormCameBackIsUploaded() {
        val activity = home()
        activity.openLink("https://selfcare.app.link/send-email-form", null)
        // Waits for the form's data before detaching it.
        val form = shows(screen(activity, "SendEmailTicketFragment"), "+61 412345678")
        // the form's view goes and comes back, as under a screen opened over it and closed
        form.parentFragmentManager.beginTransaction().detach(form).commitNow()
        // Attaching creates a new view, so the form below is a different view from the one first
        // shown.
        form.parentFragmentManager.beginTransaction().attach(form).commitNow()
        // the picker hands back a document (the file provider's paths stay those of the first test that used it)
        val document = Uri.parse("content://documents/receipt.pdf")
        // Lets the content resolver open the document's bytes.
        shadowOf(activity.contentResolver).registerInputStream(document, "%PDF-1.4 receipt".byteInputStream())
        // Answers the name query with one row, so the form can show the document as receipt.pdf.
        shadowOf(activity.contentResolver).setCursor(document, RoboCursor().apply { setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>("receipt.pdf"))) })
        // requireView() is the view rebuilt on attach; the attachment must work in that new view.
        form.requireView().findViewById<View>(R.id.btn_attachment).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Delivers the picker's result with the document URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        // The new view shows the attached file.
        shows(form, "receipt.pdf")
    }

    @Test
    fun helpSearchEndsAtTheHelpCentreWithNoResults() {
        val activity = home()
        // Opens help search from the hub.
        tap(hub(activity).requireView(), "Search")
        val search = screen(activity, "SupportSearchFragment")
        // The search bar appears once the search screen's view exists.
        val bar = JobHost.waitFor { search.view?.findViewById<EditText>(R.id.support_search_bar) }!!
        // Typing the query starts the search.
        bar.setText("roaming")
        // the help centre can't be reached: the search ends and the progress goes
        assertTrue(JobHost.until { search.requireView().findViewById<View>(R.id.search_progress).visibility == View.GONE })
    }

    @Test
    fun offlineTheInboxBannerLeadsToTheTroubleshootingGuide() {
        // The inbox is opened from the toolbar's alerts item, both online and offline.
        val activity = home()
        val alerts = activity.findViewById<View>(R.id.toolbar_notification_item)
        // the inbox read once online (leaving it marks its messages read)
        alerts.performClick()
        // Online, the inbox shows its message.
        val read = shows(screen(activity, "NotificationFragment2") as NotificationFragment, "Your November bill is ready")
        // Leaving the inbox marks its messages read.
        activity.onBackPressed()
        // Waits until no unread messages remain, so the offline part starts from a read inbox.
        assertTrue(JobHost.until { read.viewModel.unreadCount.value == 0 })
        // offline, its sync finds no network: the offline banner's Network help opens the guide
        AppHost.network(activity.application, false)
        // Opens the inbox again with the network off.
        alerts.performClick()
        // its list may arrive after the failed sync and hide the banner, so once it shows sync again (what pull-to-refresh calls)
        val offline = shows(screen(activity, "NotificationFragment2") as NotificationFragment, "Your November bill is ready")
        // Syncs again after the list has arrived, so the failed sync shows the offline banner.
        offline.viewModel.syncNotifications()
        // Taps Network help in the offline banner.
        tap(shows(offline, "You are offline").requireView(), "Network help")
        // The guide opens under the tag "k0".
        val guide = shows(screen(activity, "k0"), "Restart your phone")
        // The guide numbers its steps; "1.", "2." and "5." must appear as whole texts.
        assertTrue(texts(guide.requireView()).containsAll(listOf("1.", "2.", "5.")))
        // back online, the inbox opened again syncs with no banner
        AppHost.network(activity.application, true)
        // Two backs close the guide, then the inbox.
        activity.onBackPressed(); activity.onBackPressed()
        // With the network back, opens the inbox once more.
        alerts.performClick()
        val inbox = screen(activity, "NotificationFragment2") as NotificationFragment
        // Waits until the inbox is resumed and its refresh has ended, so a banner from this sync
        // would already be shown.
        assertTrue(JobHost.until { inbox.isResumed && !inbox.srlRefresh.isRefreshing })
        // No offline banner once the sync succeeds online.
        assertTrue("You are offline. Check your connection." !in texts(inbox.requireView()))
    }

    @Test
    fun ratesLinkListsCountriesAndShowsACountrysRates() {
        val activity = home()
        // The rates deep link opens the country list.
        activity.openLink("https://selfcare.app.link/settings/rates", null)
        // A country counts as listed once its calling code is shown as well as its name.
        val countries = shows(shows(screen(activity, "CountryFragment2"), "Singapore"), "+65") // with its calling code
        // Choosing a country opens its rates.
        tap(countries.requireView(), "Singapore")
        // The rates screen is tagged "d1"; a per-minute price shows that it loaded.
        shows(screen(activity, "d1"), "/min")
    }

    @Test
    fun refreshingTheRatesKeepsOneCardPerRate() {
        val activity = home()
        activity.openLink("https://selfcare.app.link/settings/rates", null)
        tap(shows(screen(activity, "CountryFragment2"), "Singapore").requireView(), "Singapore")
        val rates = shows(screen(activity, "d1"), "/min") as com.alsabex.selfcare.ui.fragment.RatesFragment
        // Counts the texts ending in "/min", one for each rate card shown.
        fun cards() = texts(rates.requireView()).count { it.endsWith("/min") }
        // The count before the refresh.
        val shown = cards()
        // the user pulls to refresh: the same rates come again
        rates.onRefresh()
        // until(3) returns false when the count never changes within its limit. assertFalse
        // therefore passes only if the refresh adds no duplicate cards and drops none.
        assertFalse(JobHost.until(3) { cards() != shown })
    }

    @Test
    fun refreshingTheRatesShowsTheNewerRates() {
        val activity = home()
        activity.openLink("https://selfcare.app.link/settings/rates", null)
        tap(shows(screen(activity, "CountryFragment2"), "Singapore").requireView(), "Singapore")
        val rates = shows(screen(activity, "d1"), "/min") as com.alsabex.selfcare.ui.fragment.RatesFragment
        // calls to Singapore go up ($ 0.80 from home, $ 1.60 roaming): the refreshed list shows a new price
        val singapore = JobHost.state.catalogue.countries.first { it.iso == "SG" }
        // Raises the call price in the shared catalogue the server answers from.
        singapore.call = 0.9
        // The try makes sure the price is put back even if the check fails.
        try {
            // Refreshes as a pull to refresh does, asking the server again.
            rates.onRefresh()
            // Either price proves the refresh: 0.90 from home, or 1.80 roaming, twice the home
            // price.
            assertTrue(JobHost.until { texts(rates.requireView()).any { it == "$ 0.90 /min" || it == "$ 1.80 /min" } })
        } finally {
            // Restores the price the other rate tests expect.
            singapore.call = 0.8
        }
    }

    @Test
    fun diagnosisChecksThenReportsTheIssueBySupportEmail() {
        val activity = home()
        // Granting coarse location before the start means the diagnosis asks no permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The deep link opens the network diagnosis.
        activity.openLink("https://selfcare.app.link/help/dataissuereporting", null)
        val page = shows(screen(activity, "NetworkDiagnosisFragment"), "Start")
        tap(page.requireView(), "Start")
        // The checks report the data left, so they have run.
        shows(page, "You have 12.50 GB of data left.")
        // no speed test: the summary asks the user to report what still fails (each reached by a finger, the steps scrolled to it)
        JobHost.fingerTap(shows(page, "Run test").requireView().findViewById(R.id.articleButton))
        // The summary offers other suggestions after the article.
        shows(page, "Still having trouble? See other suggestions")
        // The finger tap scrolls to the footer before tapping it.
        JobHost.fingerTap(page.requireView().findViewById(R.id.completion_footer))
        // Manual diagnosis leads to the report form.
        tap(shows(screen(activity, "ManualDiagnosisFragment"), "Report the issue").requireView(), "Report the issue")
        // The report form is ready once its screenshot option is shown.
        val form = shows(screen(activity, "ReportDiagnosisFragment"), "Attach a screenshot").requireView()
        // a finger answers the questions, types the place and the comment and submits, the form scrolled to each
        listOf(R.id.indoors, R.id.basement).forEach { JobHost.fingerTap(form.findViewById(it)) }
        // Taps the field first so it is focused and on screen, then types the place.
        form.findViewById<EditText>(R.id.inputText).apply { JobHost.fingerTap(this); setText("Sydney CBD") }
        form.findViewById<EditText>(R.id.commentInput).apply { JobHost.fingerTap(this); setText("No data since Monday") }
        // Submitting opens the mail app through a chooser.
        JobHost.fingerTap(form.findViewById(R.id.actionButton))
        // The started intent is a chooser; the mail intent itself is carried in its EXTRA_INTENT.
        val mail = JobHost.waitFor { shadowOf(activity).nextStartedActivity }!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // A mailto: intent sent with ACTION_SENDTO opens only email apps.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        // The mail is addressed to the support address alone.
        assertEquals(listOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The body of the report.
        val report = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The report carries the place, both answers, the comment and the data-left amount.
        assertTrue(report, listOf("Sydney CBD", "happening: Indoors", "Floor: Basement", "No data since Monday", "12.50 GB").all { it in report })
    }

    @Test
    fun approximateLocationAloneStartsTheDiagnosis() {
        val activity = home()
        // Opens the diagnosis with no permission granted, so Start asks for location.
        activity.openLink("https://selfcare.app.link/help/dataissuereporting", null)
        val page = shows(screen(activity, "NetworkDiagnosisFragment"), "Start")
        // Start requests the location permissions.
        tap(page.requireView(), "Start")
        // the user picks "Approximate" in the location dialog: coarse location is granted, precise is not
        val asked = JobHost.waitFor { shadowOf(activity).lastRequestedPermission }!!
        // Grants coarse location, as picking "Approximate" does.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Delivers the permission result through Robolectric's internal dispatch, using the
        // request code of the recorded request, as the framework returns a permission answer.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, asked.requestedPermissions.map {
                // Marks each requested permission as granted only when it is coarse location. For
                // example, asking for fine then coarse gives [DENIED, GRANTED].
                if (it == Manifest.permission.ACCESS_COARSE_LOCATION) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()))
        // The checks run on coarse location alone.
        shows(page, "You have 12.50 GB of data left.")
    }

    @Test
    fun speedTestDownloadsFromTheServerAndRatesTheSpeed() {
        val activity = home()
        // Grants location first, so the test starts without a permission dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.openLink("https://selfcare.app.link/help/diagnostics", null)
        // The speed test screen is ready once Start is shown.
        val test = shows(screen(activity, "SpeedTestFragment"), "Start").requireView()
        val badge = test.findViewById<TextView>(R.id.badgeText)
        port443To(JobHost.http.address.port) {
            tap(test, "Start")
            // Waits, with the limit 60, until the badge shows a rating.
            JobHost.until(60) { badge.isShown && badge.text.isNotBlank() }
        }
        // The message shows the speed as a number alone; toFloat() throws if it is not one.
        val speed = test.findViewById<TextView>(R.id.messageText).text.toString().toFloat()
        // A speed above zero together with a rating badge means the download finished.
        assertTrue(texts(test).toString(), speed > 0f && badge.isShown && badge.text.isNotBlank())
        // The footer names the figure as the download speed.
        assertEquals(activity.getString(R.string.network_speed_test_download_speed_title), test.findViewById<TextView>(R.id.footerText).text)
    }

    @Test
    fun aDownloadThatFailsShowsTheErrorAndNoResult() {
        val activity = home()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.openLink("https://selfcare.app.link/help/diagnostics", null)
        val test = shows(screen(activity, "SpeedTestFragment"), "Start").requireView()
        val caption = test.findViewById<TextView>(R.id.captionText)
        // Opens a free port and closes it again, so connections to it are refused.
        port443To(ServerSocket(0).use { it.localPort }) { // nothing listens there
            tap(test, "Start")
            // The error caption appears when the download fails.
            JobHost.until { caption.isShown }
        }
        // The failed download shows the unknown-error text.
        assertEquals(activity.getString(R.string.network_speed_test_unknown_error), caption.text)
        // No rating badge after a failure.
        assertTrue(!test.findViewById<View>(R.id.badgeText).isShown)
    }

    /**
     * The speed test downloads from the server setting's host with no port, so on 443; this proxy carries
     * those connections (a CONNECT tunnel) to [port], as the run's stand-in on port 443 answers them.
     */
    private fun <T> port443To(port: Int, block: () -> T): T {
        // Listens on the loopback address on any free port, with a backlog of 50.
        val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // Accepts clients on a daemon thread, so it never keeps the test run alive.
        thread(isDaemon = true) {
            while (true) {
                // accept() throws once the finally block closes the socket, and that ends the
                // loop.
                val client = runCatching { proxy.accept() }.getOrNull() ?: break
                // Each client gets its own thread, so one tunnel never holds up the next.
                thread(isDaemon = true) {
                    // use() closes the client when its tunnel ends.
                    client.use {
                        val head = StringBuilder()
                        // Reads byte by byte up to the blank line that ends the CONNECT request's
                        // headers. The target it names is ignored, and end of stream leaves the
                        // thread.
                        while (!head.endsWith("\r\n\r\n")) head.append(client.getInputStream().read().takeIf { it >= 0 }?.toChar() ?: return@thread)
                        // Always connects to [port]. If that fails, no reply is sent and the
                        // client is closed, so the caller's connection fails.
                        runCatching { Socket("127.0.0.1", port) }.getOrNull()?.use { server ->
                            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                            // Copies server to client on its own thread, then closes the client so
                            // the copy in the other direction ends too.
                            thread(isDaemon = true) { runCatching { server.getInputStream().copyTo(client.getOutputStream()) }; client.close() }
                            // Copies client to server on this thread. TLS passes through the
                            // tunnel unchanged, end to end.
                            runCatching { client.getInputStream().copyTo(server.getOutputStream()) }
                        }
                    }
                }
            }
        }
        // Keeps the default selector so the finally block can restore it.
        val before = ProxySelector.getDefault()
        // Replaces the process-wide selector, so every URL connection in the process consults it
        // while the block runs.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) =
                listOf(if (uri.host == "127.0.0.1" && uri.port == -1) Proxy(Proxy.Type.HTTP, proxy.localSocketAddress) else Proxy.NO_PROXY)
            // Ignores failed connections, so a refused tunnel is reported to the caller only.
            override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {}
        })
        // Restores the selector and closes the proxy even if the block throws; closing it stops
        // the accept loop.
        try { return block() } finally { ProxySelector.setDefault(before); proxy.close() }
    }

    @Test
    fun delightPromptStarsLeadToTheStoreOrToFeedback() {
        // Enables the rating prompt at once: zero days since login, and texts for two and five
        // stars.
        JobHost.remoteConfig("delight_dialog" to """{"enabled": true, "enable_after_days_since_login": 0, "actions": [{"type": "none", "days": 0}],
            "two_star": {"rating_text": "What went wrong?", "submit_button_text": "Tell us"}, "five_star": {"rating_text": "Thanks!", "submit_button_text": "Rate us"}}""")
        val activity = home()
        // The prompt shows by itself on the dashboard; this waits for its view.
        val prompt = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("DelightRatingDialog")?.view }!!
        assertTrue(texts(prompt).contains("How would you rate us?"))
        val stars = prompt.findViewById<android.widget.RatingBar>(R.id.rating_bar)
        // Two stars show the comment box and the two-star texts.
        stars.rating = 2f
        assertTrue(prompt.findViewById<View>(R.id.comments).isShown)
        assertTrue(texts(prompt).containsAll(listOf("What went wrong?", "Tell us")))
        // Five stars hide the comment box and show the five-star texts.
        stars.rating = 5f
        assertTrue(!prompt.findViewById<View>(R.id.comments).isShown && texts(prompt).contains("Thanks!"))
        // the store's page opens where a store app takes market links
        val market = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=${activity.packageName}"))
        // A made-up store activity that stands for a store app.
        val store = android.content.ComponentName("store", "store.Details")
        // Registers it with a VIEW filter for the market scheme, so the market link resolves to
        // it.
        shadowOf(activity.packageManager).apply { addActivityIfNotPresent(store); addIntentFilterForActivity(store, android.content.IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") }) }
        // "Rate us" is the five-star button text from the config.
        tap(prompt, "Rate us")
        // The activity started carries the market link for the app's own package.
        assertEquals(market.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun fiveStarsWithoutRemoteTextsShowTheBuiltInStoreTexts() {
        // The config has no two-star or five-star texts.
        JobHost.remoteConfig("delight_dialog" to """{"enabled": true, "enable_after_days_since_login": 0, "actions": [{"type": "none", "days": 0}]}""")
        val activity = home()
        val prompt = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("DelightRatingDialog")?.view }!!
        // Chooses five stars.
        prompt.findViewById<android.widget.RatingBar>(R.id.rating_bar).rating = 5f
        // Without remote texts, the prompt falls back to its built-in store texts.
        assertTrue(texts(prompt).containsAll(listOf("Awesome! Would you rate us on the store?", "Rate us on the store")))
    }

}
