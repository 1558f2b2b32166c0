/*
 * Settings, profile and account, each from its entry (a deep
 * link or action on the main screen, or the screen it starts on), against the server stand-in run
 * in-process with a signed-in subscriber.
 */
package jobs

import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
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
import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.au.R
import jobs.JobHost.all
import jobs.JobHost.texts
import jobs.JobHost.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.OrderWith
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import org.robolectric.annotation.experimental.LazyApplication
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.accountverification.view.VerifyOtpFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.google.gson.Gson
import jobs.JobHost.fragments

/**
 * RunOrder names each of this class's 26 test methods exactly once, and ListedOrder is the
 * ordering given to the runner. The tests share the subscriber record in JobHost.state from one
 * test to the next, so where a test depends on a field, it sets that field first.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OrderWith(ListedOrder::class)
@RunOrder(
    "photoTakenWhileTheScreenIsRecreatedIsKept",
    "terminateFromTheSameScreen",
    "endMyPlanFromTheDashboardAfterItsConfirm",
    "roamingAlertsLinkSetsTheSpendingAlert",
    "editProfileEmailTakenUnverified",
    "pickedPhotoShowsAsTheAvatar",
    "securityOptionGuardsEmailChanges",
    "autoBoostToggleAsksThenSavesNoLimit",
    "marketingChoiceSaved",
    "aboutShowsTheVersionAndOpensTheLicences",
    "voicemailGuideTurnsVoicemailOff",
    "directoryListingDialogTurnsTheListingOn",
    "roamingRefusedForAnInactiveServiceShowsTheError",
    "flagEditorOpensACategoryFlipsAndResetsItsFlag",
    "roamingCapFromItsLinkAfterConfirming",
    "profileShowsTheAccount",
    "newEmailAfterTheCodeSentToTheCurrentOne",
    "settingsHubShowsTheServersToggles",
    "marketingBackWithUnsavedChoiceAsksFirst",
    "cancelScheduledTerminationWithAPerk",
    "proactiveChurnPerkShowsAfterLeavingWhileItLoads",
    "passcodeCheckEndsAfterLeavingWhileItLoads",
    "fingerprintMatchClosesTheCheckAndRunsItsAction",
    "reinstateActionDowngradesToTheSmallestPlan",
    "theCodeSentStillVerifiesAfterThePhoneIsTurned",
    "roamingToggleTurnsRoamingOn",
)
/**
 * Each test signs in fresh in signIn and ends with stop. Between the two, it opens one screen,
 * acts on its views, and then polls the subscriber record until the expected change shows.
 */
class SettingsJobsTest {
    /** The activity that holds a screen under test: the dashboard's container, and its action registry as MainActivity keeps it. */
    class Host : AppCompatActivity(), ActionHandler, ActionHandlerRegistry, MapFragmentFactory {
        /** The screen ids asked for, which the dashboard (LegacyDashboardActivity.createFragmentForId) would open. */
        val opened = ArrayList<Int>()
        /**
         * The screen id is recorded and null is returned, so nothing is actually opened. A test
         * learns which screen would have been opened by reading opened; for example,
         * aboutShowsTheVersionAndOpensTheLicences expects exactly [3022].
         */
        override fun createFragmentWithArgs(selection: Int, deviceType: Boolean, bundle: Bundle?): Fragment? { opened += selection; return null }
        /**
         * This goes through createFragmentWithArgs with a null bundle, so an id requested either
         * way lands in opened.
         */
        override fun createFragment(selection: Int, deviceType: Boolean) = createFragmentWithArgs(selection, deviceType, null)
        override fun closeFragment() {}
        override fun handle(key: String, bundle: Bundle?) = false
        /**
         * One delegate per Host, so a handler that a screen registers here is the same one that
         * findActionHandler and handleAction look up.
         */
        private val registry = ActionTypeControllerDelegate()
        override fun registerActionHandler(actionTypeHandler: app.action.ActionHandler, lifecycleOwner: LifecycleOwner?) =
            registry.registerActionHandler(actionTypeHandler, lifecycleOwner)
        override fun findActionHandler(action: Action?, owner: ActionHandler?): ActionHandler? = registry.findActionHandler(action, owner)
        /**
         * The lookup passes a null owner. If no registered handler matches the action, the call
         * does nothing.
         */
        override fun handleAction(action: Action?, args: Bundle?) { findActionHandler(action, null)?.handleAction(action, args) }

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme has to be set before super.onCreate, because AppCompatActivity refuses to
            // create its views without an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // The container gets R.id.main_container, which is the id that show() adds fragments
            // into.
            setContentView(FrameLayout(this).apply { id = R.id.main_container })
        }
    }

    /**
     * This getter reads JobHost.state on every access, so it always refers to the record set up by
     * the latest signIn. Tests write its fields to set up a case and read them back to see what
     * the app sent.
     */
    private val subscriber get() = JobHost.state.subscriber(JobHost.SUBSCRIBER)

    @Before
    fun signIn() {
        JobHost.signIn()
        // Biometric sign-in is switched on for every test before any screen is built.
        CredentialsPreferences.getInstance().setBiometricEnabled(true)
    }

    @After
    fun stop() = JobHost.stop()

    private fun show(fragment: Fragment): Host {
        // setup() takes the activity through create, start and resume, and each call builds a new
        // Host. Two calls to show in one test therefore give two separate activities.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view exists as soon as show returns.
        // The tag "screen" is not looked up by any caller of show.
        host.supportFragmentManager.beginTransaction().add(R.id.main_container, fragment, "screen").commitNow()
        return host
    }

    /** A finger's tap: down, then up (the quilt's switches act on touch, not on click). */
    private fun tap(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // The events are placed at x 1, y 1 with down and event times of 0. That point lies inside
        // any view at least two pixels wide and high, so both events are delivered to the view's
        // own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0))
    }

    /** Presses the positive button of the dialog that shows. */
    private fun confirm() {
        // This waits until some dialog is showing. The cast then throws ClassCastException if the
        // latest dialog is not an AlertDialog.
        assertTrue(until { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * This is a substring match over every text in the window, so "Roaming" is also satisfied by a
     * longer text that contains it.
     */
    private fun Host.shows(text: String) = texts(window.decorView).any { it.contains(text) }

    @Test
    fun settingsHubShowsTheServersToggles() {
        // The flag is reset so that the assertion below can only pass if this tap turned it on.
        subscriber.settings.directory_listing = false // the directory listing job may have turned it on
        val host = show(com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment())
        // This waits until the server's page has been rendered; the toggles only exist once it
        // has.
        assertTrue(until { host.shows("Directory listing") })
        // the third toggle of the server's page posts directory_listing back
        tap(all(host.window.decorView).filterIsInstance<CompoundButton>()[2])
        assertTrue(until { subscriber.settings.directory_listing })
    }

    @Test
    fun roamingToggleTurnsRoamingOn() {
        val host = show(com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment())
        assertTrue(until { host.shows("Roaming") })
        // The tests index the switches in the order all() returns them: 0 for roaming here, 1 for
        // auto-boost and 2 for directory listing in the other two tests.
        tap(all(host.window.decorView).filterIsInstance<CompoundButton>()[0])
        assertTrue(until { subscriber.settings.roaming })
    }

    @Test
    fun roamingRefusedForAnInactiveServiceShowsTheError() {
        // Roaming starts off, so the final check that roaming is still off shows the refusal and
        // not some earlier state.
        subscriber.settings.roaming = false
        subscriber.status = "Suspended"
        try {
            val host = show(com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment())
            assertTrue(until { host.shows("Roaming") })
            tap(all(host.window.decorView).filterIsInstance<CompoundButton>()[0])
            // contains on the list of texts needs one text exactly equal to "Error", not merely
            // containing it.
            assertTrue(until { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains("Error") } == true })
            assertTrue(!subscriber.settings.roaming)
        } finally {
            // In finally, the status goes back to Active even when an assertion fails, so later
            // tests in the order see an active service.
            subscriber.status = "Active"
        }
    }

    @Test
    fun autoBoostToggleAsksThenSavesNoLimit() {
        val host = show(com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment())
        assertTrue(until { host.shows("Auto-boost") })
        tap(all(host.window.decorView).filterIsInstance<CompoundButton>()[1])
        // The switch alone does not save anything. The server fields only change after the
        // positive button of the dialog it opens is pressed.
        confirm()
        assertTrue(until { subscriber.settings.auto_boost && subscriber.settings.credit_cap == -1.0 })
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheLicences() {
        val host = show(com.alsabex.selfcare.ui.fragment.AboutFragment())
        // The version and both links have to be on screen as soon as the fragment is shown; there
        // is no polling here.
        assertTrue(host.shows("7.11.0-AU") && host.shows("Terms and conditions") && host.shows("Privacy policy"))
        // The TextView itself is clicked, and its handler asks the Host for a screen, which
        // records the id.
        all(host.window.decorView).first { it is TextView && it.text.toString() == "Software licences" }.performClick()
        assertEquals(listOf(3022), host.opened) // LegacyDashboardActivity opens AboutSoftwareLicenseFragment for 3022
        // Since Host opened nothing for 3022, the licences screen is shown on its own in a second
        // Host.
        val licences = show(com.alsabex.selfcare.ui.fragment.AboutSoftwareLicenseFragment())
        assertTrue(licences.shows("Retrofit"))
    }

    /** The main screen signed in, and the screen (fragment tagged [tag]) that [link] opens on it, once it shows [text]. */
    private fun link(link: String, tag: String, text: String): Pair<MainActivity, Fragment> {
        // The real MainActivity is used, so the link is handled as the app handles it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openLink("https://selfcare.app.link/$link", null)
        // The fragment only counts once its view shows the text, which means its data has loaded.
        // waitFor gives null if that never happens.
        val screen = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { f -> texts(f.requireView()).any { it.contains(text) } } }
        // When the screen never appears, the message lists the fragments present and the tagged
        // fragment's texts.
        assertTrue("$link: ${activity.fragments().map { it.javaClass.simpleName }} ${activity.supportFragmentManager.findFragmentByTag(tag)?.view?.let { texts(it) }}", screen != null)
        return activity to screen!!
    }

    /** Clicks the row (the nearest clickable view) that shows [text] under [root]. */
    private fun click(root: View, text: String) {
        // This takes the first shown TextView whose text equals the argument exactly; first throws
        // NoSuchElementException if there is none.
        var row: View? = all(root).first { it is android.widget.TextView && it.text.toString() == text && it.isShown }
        // The loop walks up the parents from the label to the first clickable ancestor. A label
        // inside a clickable row layout thus clicks the row.
        while (row != null && !row.isClickable) row = row.parent as? View
        // If no ancestor is clickable, row ends as null and the !! throws.
        row!!.performClick()
    }

    /** Presses the positive button of the message dialog shown under [tag]. */
    private fun MainActivity.confirmDialog(tag: String) {
        // This waits for the dialog fragment's view to be created before its positive button is
        // looked up.
        val dialog = JobHost.waitFor { supportFragmentManager.findFragmentByTag(tag)?.view }
        dialog!!.findViewById<View>(R.id.action_positive).performClick()
    }

    @Test
    fun roamingCapFromItsLinkAfterConfirming() {
        // "$100" is a literal dollar sign followed by 100, because a $ followed by a digit is not
        // a Kotlin string template.
        val (activity, screen) = link("settings-roaming-cap", "RoamingUpdateFragment", "$100")
        click(screen.requireView(), "$100")
        // The cap is only sent after the SphereDialogFragment confirmation. The alert test below
        // has no such step.
        activity.confirmDialog("SphereDialogFragment")
        assertTrue(until { subscriber.settings.roaming_cap == 100.0 })
    }

    @Test
    fun roamingAlertsLinkSetsTheSpendingAlert() {
        val (_, screen) = link("settings/roamingalerts", "RoamingUpdateFragment", "$10")
        click(screen.requireView(), "$10")
        assertTrue(until { subscriber.settings.roaming_alert == 10.0 })
    }

    @Test
    fun directoryListingDialogTurnsTheListingOn() {
        subscriber.settings.directory_listing = false
        // The dialog activity is started with subscribe_action set to false in its intent.
        val intent = android.content.Intent().putExtra("subscribe_action", false)
        val dialog = Robolectric.buildActivity(com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog::class.java, intent).setup().get()
        dialog.findViewById<View>(R.id.btn_done).performClick()
        // isFinishing is true once the activity has called finish() after the done button.
        assertTrue(until { dialog.isFinishing })
        // The result code the dialog sets is checked to equal 1202.
        assertEquals(1202, org.robolectric.Shadows.shadowOf(dialog).resultCode)
        // This is read without polling, so the listing must already be on by the time the dialog
        // finishes.
        assertTrue(subscriber.settings.directory_listing)
    }

    @Test
    fun marketingChoiceSaved() {
        val (_, screen) = link("settings/communications", "MarketingSettingsFragment", "News and offers")
        // performClick flips the first shown switch, and button_text is then pressed to save it.
        // The assertion expects marketing to end up off, so it relies on marketing being on when
        // the screen loads.
        all(screen.requireView()).filterIsInstance<CompoundButton>().first { it.isShown }.performClick()
        screen.requireView().findViewById<View>(R.id.button_text).performClick()
        assertTrue(until { !subscriber.settings.marketing })
    }

    @Test
    fun marketingBackWithUnsavedChoiceAsksFirst() {
        subscriber.settings.marketing = true
        val (activity, screen) = link("settings/communications", "MarketingSettingsFragment", "News and offers")
        all(screen.requireView()).filterIsInstance<CompoundButton>().first { it.isShown }.performClick()
        // Back is pressed without saving the flipped switch.
        activity.onBackPressed()
        assertTrue(until { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains("unsaved changes") } } == true })
        // While the question is showing, the screen stays added and the server value keeps the
        // true set at the start.
        assertTrue(screen.isAdded && subscriber.settings.marketing)
    }

    @Test
    fun securityOptionGuardsEmailChanges() {
        // The tag and the text are used as they stand to find the security options screen.
        val (activity, screen) = link("settings/securityoptions", "com.alsabex.selfcare.ui.fragment.i1", "Change email")
        // A new AppPreferences is read before and after the click, so the comparison sees the
        // stored value.
        val before = AppPreferences(activity).emailOption.isChecked
        click(screen.requireView(), "Change email")
        // The check runs straight after the click with no polling, so the preference has to flip
        // synchronously.
        assertEquals(!before, AppPreferences(activity).emailOption.isChecked)
    }

    @Test
    fun voicemailGuideTurnsVoicemailOff() {
        subscriber.settings.voicemail = true
        val (activity, screen) = link("voicemail-guide", "VoicemailGuideFragment", "Call 101 from your phone")
        // The voicemail switch is tapped, down then up, not performClick'ed.
        tap(all(screen.requireView()).filterIsInstance<CompoundButton>().first { it.isShown })
        assertTrue(until { !subscriber.settings.voicemail })
        // the toggle's action_success follows: the guide shows its switch off
        assertTrue(until { activity.supportFragmentManager.findFragmentByTag("VoicemailGuideFragment")?.view?.let { v -> all(v).filterIsInstance<CompoundButton>().any { it.isShown && !it.isChecked } } == true })
    }

    @Test
    fun flagEditorOpensACategoryFlipsAndResetsItsFlag() {
        // The activity is built in place of the main screen, with nothing signed in needed from
        // its views.
        val activity = Robolectric.buildActivity(com.alsabex.selfcare.v2.secretprefs.SecretPrefsActivity::class.java).setup().get()
        // The fragment is looked up again on every call, because opening a category may put a
        // different fragment into android.R.id.content.
        fun editor() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as androidx.preference.PreferenceFragmentCompat
        // This flattens the preference tree depth-first, each group before its children, so rows
        // inside categories can be found by title.
        fun prefs(g: androidx.preference.PreferenceGroup): List<androidx.preference.Preference> = (0 until g.preferenceCount).flatMap {
            val p = g.getPreference(it); listOf(p) + ((p as? androidx.preference.PreferenceGroup)?.let(::prefs) ?: emptyList())
        }
        fun row(title: String) = prefs(editor().preferenceScreen).first { it.title == title }
        row("Login").performClick() // the category row opens the Login flags on the host
        // The category has opened once a row titled "Login v4" appears in the editor's tree.
        assertTrue(until { editor().preferenceScreen.let { prefs(it).any { p -> p.title == "Login v4" } } })
        val flags = com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory.create<com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags>()
        val before = flags.loginV4Enabled()
        row("Login v4").performClick()
        // Clicking the row flips the stored flag, and the flags object reads it back at once.
        assertEquals(!before, flags.loginV4Enabled())
        // This simulates choosing the menu_reset item of the editor's options menu.
        editor().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menu_reset))
        assertTrue(flags.loginV4Enabled()) // back to its default
    }

    @Test
    fun profileShowsTheAccount() {
        // The link helper asserts that IntlProfileFragment shows "BAN1001"; there is nothing
        // further to check.
        link("profile", "IntlProfileFragment", "BAN1001")
    }

    /** Types [email] into the profile edit screen and taps Save on its toolbar. */
    private fun saveEmail(screen: Fragment, email: String) {
        screen.requireView().findViewById<android.widget.EditText>(R.id.email_input_text).setText(email)
        // Save is searched for by its exact text among the shown TextViews of the screen's
        // toolbar.
        all(screen.requireView().findViewById(R.id.toolbar)).first { it is TextView && it.isShown && it.text.toString() == "Save" }.performClick()
    }

    @Test
    fun editProfileEmailTakenUnverified() {
        subscriber.email = "alex@example.com"
        val (_, screen) = link("settings/updatepersonal", "x0", "alex@example.com")
        assertTrue(screen.requireView().findViewById<View>(R.id.nick_name_input).isShown) // the link gives no arguments: the nickname shows
        saveEmail(screen, "lex@example.org")
        // The server takes the new address and marks it as not confirmed.
        assertTrue(until { subscriber.email == "lex@example.org" && !subscriber.email_confirmed })
    }

    @Test
    fun pickedPhotoShowsAsTheAvatar() {
        val (activity, screen) = link("settings/updatepersonal", "x0", "Alex Tan")
        // the gallery hands back a photo (all magenta) as a document of the app's file provider
        val app = activity.application
        // The same authority string has to be used for the provider registered here and for
        // getUriForFile below, or the URI cannot be resolved.
        val authority = "${app.packageName}.ui.profile.GenericFileProvider"
        Robolectric.buildContentProvider(com.alsabex.selfcare.ui.profile.GenericFileProvider::class.java)
            .create(android.content.pm.ProviderInfo().apply { this.authority = authority; grantUriPermissions = true })
        // mkdirs creates the temp folder. The photo file itself is written on the next line.
        val photo = java.io.File(app.filesDir, "Circles/Images/.temp/photo.jpg").apply { parentFile!!.mkdirs() }
        // The image is a 200 by 200 bitmap filled with magenta and written as a JPEG at quality
        // 90.
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(android.graphics.Color.MAGENTA) }.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        screen.requireView().findViewById<View>(R.id.user_avatar_layout).performClick()
        assertTrue(until { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(0), 0, 0) } // Gallery
        // The picker is captured and not run. Its result is handed back by hand with
        // receiveResult.
        val picker = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_PICK, picker.intent.action)
        // RESULT_OK is returned with the provider URI of the written photo as the intent's data.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(androidx.core.content.FileProvider.getUriForFile(app, authority, photo)))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700)) // Save is off for 600 ms after a pick (disableMenuBriefly)
        all(screen.requireView().findViewById(R.id.toolbar)).first { it is TextView && it.isShown && it.text.toString() == "Save" }.performClick()
        // the toolbar's avatar shows the photo, fetched from where the app asks for it
        val avatar = activity.findViewById<android.widget.ImageView>(R.id.item_image_view)
        // The avatar is drawn into a bitmap of its own size and the centre pixel is read. A zero
        // width or height makes createBitmap throw.
        fun centre() = android.graphics.Bitmap.createBitmap(avatar.width, avatar.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { avatar.draw(android.graphics.Canvas(it)) }.getPixel(avatar.width / 2, avatar.height / 2)
        // Magenta is 255, 0, 255. The ranges above 200, below 60 and above 200 allow for JPEG and
        // scaling shifting the colour. subscriber.photo must also be non-empty, meaning the upload
        // reached the server.
        val shown = until { subscriber.photo.isNotEmpty() && centre().let { android.graphics.Color.red(it) > 200 && android.graphics.Color.green(it) < 60 && android.graphics.Color.blue(it) > 200 } }
        // On failure, the message shows the server's photo, the fragment's picked URI and the
        // centre pixel in hex.
        assertTrue("photo ${subscriber.photo}, picked ${(screen as com.alsabex.selfcare.ui.fragment.ProfileEditFragment).selectedImageUri}, centre ${Integer.toHexString(centre())}", shown)
    }

    // The profile photo with the camera: the screen is recreated from its saved state while the camera is open, and the camera,
    // which wrote the photo to the output it was given, returns no data.
    @Test
    fun photoTakenWhileTheScreenIsRecreatedIsKept() {
        val (activity, screen) = link("settings/updatepersonal", "x0", "Alex Tan")
        // Only the URI is built; no file is created at that path.
        val photo = android.net.Uri.fromFile(java.io.File(activity.filesDir, "Circles/Images/.temp/img_1.jpg"))
        (screen as com.alsabex.selfcare.ui.fragment.ProfileEditFragment).imageTempUri = photo // as the Camera choice leaves it
        // saveFragmentInstanceState captures the current screen's saved state, and
        // setInitialSavedState hands it to a new instance. This is the same path the screen takes
        // when the system recreates it.
        val recreated = com.alsabex.selfcare.ui.fragment.ProfileEditFragment().apply { setInitialSavedState(activity.supportFragmentManager.saveFragmentInstanceState(screen)) }
        activity.pushFragment(recreated, "x0", 0, true)
        JobHost.waitFor { recreated.view }
        // The result carries null data, so selectedImageUri can only equal photo if imageTempUri
        // came back through the saved state.
        recreated.onActivityResult(402, android.app.Activity.RESULT_OK, null)
        assertEquals(photo, recreated.selectedImageUri)
    }

    @Test
    fun newEmailAfterTheCodeSentToTheCurrentOne() {
        // The remote config entry turns on profile_2fa_enabled with no per-user exceptions.
        JobHost.remoteConfig("profile_2fa_enabled" to """{"enabled": true, "always_enabled_users": [], "always_disabled_users": []}""")
        subscriber.email = "alex@example.com"
        val (activity, screen) = link("settings/updatepersonal", "x0", "alex@example.com")
        /** Save, until the code screen opens: the code it sent and the screen. */
        fun codeScreen(): Pair<server.OneTimeCode, VerifyOtpFragment> {
            // Codes already issued are snapshotted, so the first authId not in this set is the
            // code sent by this Save.
            val before = JobHost.state.codes.keys.toSet()
            saveEmail(screen, "lex@example.org")
            // Save is off for a moment after the screen's loads (disableMenuBriefly): tap it again, as a user does, until the code screen opens
            var steps = 0
            val code = JobHost.waitFor(40) {
                // On every 20th poll, while no VerifyOtpFragment is present, Save is pressed
                // again.
                if (++steps % 20 == 0 && activity.supportFragmentManager.fragments.none { it is VerifyOtpFragment }) saveEmail(screen, "lex@example.org")
                JobHost.state.codes.values.firstOrNull { it.authId !in before }
            }!!
            // The code is returned together with the first VerifyOtpFragment whose view exists.
            return code to JobHost.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<VerifyOtpFragment>().firstOrNull { it.view != null } }!!
        }
        /** Types [digits] into the code screen's boxes, a digit a box as a keyboard does. */
        fun VerifyOtpFragment.type(digits: String) {
            val otp = requireView().findViewById<solrolin.ahmad.otp.OTPView>(R.id.etOtp)
            // Focus starts on the first box. Each digit goes into whichever box holds focus, so
            // this relies on the OTP view moving focus after each digit.
            otp.getChildAt(0).requestFocus()
            // selectionEnd is -1 when there is no selection, and coerceAtLeast(0) turns that into
            // an insert at the start.
            digits.forEach { (otp.findFocus() as android.widget.EditText).apply { text.insert(selectionEnd.coerceAtLeast(0), it.toString()) } }
        }
        val (first, verify) = codeScreen()
        // The code goes to the current address, not to the new one.
        assertEquals("alex@example.com", first.target)
        // a wrong code: the server's error, then Resend code sends another code and counts down afresh
        verify.type(first.code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        // This closes the server's error, shown in a DashboardDialogFragment, with its positive
        // button.
        JobHost.waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is DashboardDialogFragment }?.view }!!.findViewById<View>(R.id.positiveBtn).performClick()
        val resend = verify.requireView().findViewById<View>(R.id.bResendOtp)
        assertTrue(until { resend.isShown })
        // Codes are snapshotted again, so only a code issued by this Resend passes the check
        // below.
        val sent = JobHost.state.codes.keys.toSet()
        resend.performClick()
        assertTrue(until { JobHost.state.codes.values.any { it.authId !in sent && it.target == "alex@example.com" } })
        // Back leaves the code screen: no countdown goes on ticking on it (the first one's tick threw on the detached screen)
        activity.onBackPressed()
        assertTrue(until { !verify.isAdded })
        // Three seconds of main-looper time are run, so any countdown tick left scheduled for the
        // removed screen runs during this test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // Save again: the code now sent changes the email
        val (code, again) = codeScreen()
        assertEquals("alex@example.com", code.target)
        again.type(code.code)
        assertTrue(until { subscriber.email == "lex@example.org" && subscriber.email_confirmed })
    }

    // A new email with the phone turned on the code screen: it comes back on the code already sent, which still verifies.
    @Test
    fun theCodeSentStillVerifiesAfterThePhoneIsTurned() {
        val before = JobHost.state.codes.keys.toSet()
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        // The screen gets the address under "x-email" and sends a code for it as soon as it opens.
        val verify = VerifyOtpFragment().apply { arguments = Bundle().apply { putString("x-email", "alex@example.com") } }
        controller.get().supportFragmentManager.beginTransaction().add(R.id.main_container, verify, "screen").commitNow()
        val code = JobHost.waitFor { JobHost.state.codes.values.firstOrNull { it.authId !in before } }!!
        assertTrue(until { verify.tvTimer.text.isNotEmpty() }) // the countdown for that code shows
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // rotation does.
        controller.recreate()
        // The recreated fragment is found by the tag it was added with, and its OTP view is taken
        // from it.
        val otp = JobHost.waitFor { controller.get().supportFragmentManager.findFragmentByTag("screen")?.view }!!.findViewById<solrolin.ahmad.otp.OTPView>(R.id.etOtp)
        otp.getChildAt(0).requestFocus()
        code.code.forEach { (otp.findFocus() as android.widget.EditText).apply { text.insert(selectionEnd.coerceAtLeast(0), it.toString()) } }
        // The code the server issued before recreation verifies; no new code is typed.
        assertTrue(until { code.verified })
    }

    @Test
    fun endMyPlanFromTheDashboardAfterItsConfirm() {
        // The termination is cleared, so the later check that terminate_at is above 0 can only
        // pass through this confirm.
        subscriber.terminate_at = 0
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the dashboard's account rows, swiped to until laid out
        JobHost.waitFor { all(activity.window.decorView).firstOrNull { it is android.widget.TextView && it.text == "End my plan" && it.isShown }
            ?: null.also { all(activity.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollBy(0, 200) } } }!!
        click(activity.window.decorView, "End my plan")
        JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("DashboardDialogFragment")?.view }!!.findViewById<View>(R.id.positiveBtn).performClick()
        assertTrue(until { subscriber.terminate_at > 0L })
    }

    @Test
    fun reinstateActionDowngradesToTheSmallestPlan() {
        // a claimed win-back perk (cancelling the scheduled termination) may have moved the subscriber down already
        if (subscriber.plan.name == "10 GB plan") subscriber.plan = JobHost.state.catalogue.plans.maxBy { it.price }
        // 86_400_000 ms is 24 hours from now.
        subscriber.terminate_at = System.currentTimeMillis() + 86_400_000 // the dashboard offers reinstating while a termination is scheduled
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gson builds the action from JSON, and MainActivity dispatches it to the handler
        // registered for "action_reinstate".
        activity.handleAction(Gson().fromJson("""{"type":"action_reinstate","data":{}}""", Action::class.java), null)
        // The screen counts once its texts include exactly "Move to 10 GB plan".
        val screen = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("RTFragment")?.view?.takeIf { texts(it).contains("Move to 10 GB plan") } }
        screen!!.findViewById<View>(R.id.btnReinstate).performClick()
        activity.confirmDialog("ConfReinstate")
        // The reinstatement clears the termination and moves the plan, both together.
        assertTrue(until { subscriber.plan.name == "10 GB plan" && subscriber.terminate_at == 0L })
    }

    @Test
    fun terminateFromTheSameScreen() {
        // With no termination scheduled, the same screen offers "Terminate", which the wait below
        // looks for.
        subscriber.terminate_at = 0
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.handleAction(Gson().fromJson("""{"type":"action_reinstate","data":{}}""", Action::class.java), null)
        val screen = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("RTFragment")?.view?.takeIf { texts(it).contains("Terminate") } }
        screen!!.findViewById<View>(R.id.btnTerminate).performClick()
        activity.confirmDialog("ConfTerminate")
        assertTrue(until { subscriber.terminate_at > 0L })
    }

    @Test
    fun cancelScheduledTerminationWithAPerk() {
        /** With a termination scheduled, picks the perk [title] on the link's screen and keeps the plan: the answer promises the perk. */
        fun claim(title: String) {
            // A claim clears the termination (the check below expects 0), so each claim schedules
            // it again first.
            subscriber.terminate_at = System.currentTimeMillis() + 86_400_000
            val (activity, screen) = link("canceltermination", "CancelTerminationFragment", "Pick a free perk")
            all(screen.requireView()).filterIsInstance<android.widget.RadioButton>().first { it.text == title }.performClick()
            screen.requireView().findViewById<View>(R.id.btn_cancel_termination).performClick()
            // The claim's dialog is not run. The intent the screen started is taken and the dialog
            // activity is built from it.
            val claim = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
            val dialog = Robolectric.buildActivity(com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog::class.java, claim).setup().get()
            assertTrue(until { subscriber.terminate_at == 0L && texts(dialog.window.decorView).contains("$title is on your plan, free.") })
        }
        // Two claims in turn, one per perk title, each through its own MainActivity.
        claim("100 minutes")
        claim("1 GB boost")
        // the app asks to move down (auto_downgrade): the smallest plan, with both perks on it
        val smallest = JobHost.state.catalogue.plans.minBy { it.price }
        fun total(plan: server.Plan, kind: String) = plan.allowances.first { it.kind == kind }.total
        assertEquals(smallest.name, subscriber.plan.name)
        // The 1 GB perk adds 1 to the data total and the 100 minutes perk adds 100 to the calls
        // total. The delta of 0.0 needs exact equality.
        assertEquals(total(smallest, "data") + 1, total(subscriber.plan, "data"), 0.0)
        assertEquals(total(smallest, "calls") + 100, total(subscriber.plan, "calls"), 0.0)
    }

    @Test
    fun proactiveChurnPerkShowsAfterLeavingWhileItLoads() {
        val (activity, screen) = link("claimrewards/proactivechurn", "CancelTerminationFragment", "Pick a free perk")
        all(screen.requireView()).filterIsInstance<android.widget.RadioButton>().first { it.text == "100 minutes" }.performClick()
        screen.requireView().findViewById<View>(R.id.btn_cancel_termination).performClick()
        val claim = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        // the user leaves the dialog while the claim loads (the server holds its answer), then comes back to it
        val controller = Robolectric.buildActivity(com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog::class.java, claim)
        // The lock on JobHost.state is held while the dialog is set up, paused and stopped, so the
        // claim's answer comes only after it has stopped.
        synchronized(JobHost.state) { controller.setup().pause().stop() }
        // The same controller is started and resumed, as when the user returns to the dialog.
        val dialog = controller.start().resume().get()
        assertTrue(until { texts(dialog.window.decorView).contains("100 minutes is on your plan, free.") })
    }

    @Test
    fun passcodeCheckEndsAfterLeavingWhileItLoads() {
        // A new UserPasscodeDialogData replaces the static instance, so no dismissAction set by
        // another test carries over.
        com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog.UserPasscodeDialogData.instance =
            com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog.UserPasscodeDialogData()
        val controller = Robolectric.buildActivity(com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog::class.java).setup()
        // the user types the passcode and leaves the dialog while it is checked (the server holds its answer), then comes back to it
        synchronized(JobHost.state) {
            // The passcode typed is subscriber.id_digits, and it is set while the lock on
            // JobHost.state is held.
            all(controller.get().views.passcodeInput).filterIsInstance<android.widget.EditText>().first().setText(subscriber.id_digits)
            controller.pause().stop()
        }
        controller.start().resume()
        // The dialog finishes once the held answer arrives after resume.
        assertTrue(until { controller.get().isFinishing })
    }

    @Test
    fun fingerprintMatchClosesTheCheckAndRunsItsAction() {
        // ran only becomes true when the dialog runs the dismissAction set below.
        var ran = false
        com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog.UserPasscodeDialogData.instance =
            com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog.UserPasscodeDialogData().apply { dismissAction = Runnable { ran = true } }
        val dialog = Robolectric.buildActivity(com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog::class.java).setup().get()
        // this host has no AndroidKeyStore: the match is reported with a plain AES cipher, as the sensor hands back the dialog's
        dialog.cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.KeyGenerator.getInstance("AES").generateKey()) }
        // The controller is built around the dialog's icon and status views, and success is
        // reported by calling its callback directly with a null result.
        com.alsabex.selfcare.ui.dialog.touchid.FingerprintAuthController(null, dialog.views.iconView, dialog.views.statusView, dialog)
            .onAuthenticationSucceeded(null)
        val closed: android.app.Activity = dialog // the dialog's class is loaded in the app's sandbox only
        // Both must hold: the dialog finishes and the dismissAction has run.
        assertTrue(until { closed.isFinishing && ran })
    }
}
