package jobs

import androidx.lifecycle.LiveData
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.bonus.BonusCardCallback
import app.bonus.ReferralCardView
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.main.MainActivity
import jobs.JobHost.all
import jobs.JobHost.texts
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.Manifest
import android.provider.ContactsContract
import host.AppHost
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLithoFragment
import com.facebook.litho.ComponentHost
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.ui.fragment.FullRankLeaderboardFragment
import app.callbacks.SelfCareScreenListener
import app.callbacks2.ListenerHub
import app.payment.api.PaymentApi
import java.lang.reflect.Proxy
import server.Bonus
import server.Route
import transport.TransportResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupViewModel
import org.junit.Before
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.api.model.common.Action
import org.robolectric.shadows.ShadowDialog
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import org.junit.Test
import app.userprefs.CredentialsPreferences
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import app.sphere.SpherePrefs
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import jobs.JobHost.fragments
import org.junit.runner.OrderWith
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Rewards, help, network quality and feedback, the wallet and its card, run
 * through the app's own Koin graph against the server stand-in started in-process, with
 * subscriber AU1001 signed in (its session key stored as sign-in stores it).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OrderWith(ListedOrder::class)
@RunOrder(
    "codeTypedOnTheEmptyReferralCodeScreenIsAdded",
    "theDashboardOffersTheSurveyStillToAnswer",
    "reorderingTheCardRedeliversTheWalletsCardOrder",
    "orderingTheCardFromTheWalletLinkPlacesTheOrderAndOpensTheWallet",
    "aResidentialAddressOfItsOwnLetsTheCardOrderGoWithoutTheSameAddressBox",
    "spinningTheRouletteOfAFinishedQuestClaimsItsPrize",
    "votingInThePollOfTheBonusHubCountsTheVote",
    "walletHomeShowsCardAndBalanceAndRevealsCvv",
    "rebuyingARunOutTravelPassBuysItWithTheCardOnFile",
    "aLeaderboardWithNoBoardsStillShowsMyRank",
    "cardTransactionsAreListedAndOpenInDetail",
    "theLostCardDialogOfALockedCardLeadsToTheMainScreen",
    "theLeaderboardsShowMyRankAndTheLegacyBoardOpensATappedRankInFull",
    "invitingAPickedDeviceContactBySmsSendsTheInvite",
    "changingThePinStillRefusesTheCurrentOneAsNewAfterAMistypedReentry",
    "promoCodeIsRefusedWhenUnknownAndAppliedWhenValid",
    "bonusHubListsTheSurpriseBonusesBesideTheBirthdayOnes",
    "loyaltyPageShowsTheQuestsAndAFinishedOneIsClaimed",
    "resettingThePinMailsALinkAndTheFourthRequestLocksWithACountdown",
    "aResetRequestAQuarterHourAfterTheLastCountsAfresh",
    "onceTheResetLockRunsOutConfirmSendsTheLink",
    "claimingTheBirthdayBonusFromItsPopupAddsIt",
    "toppingUpChargesTheCardAndAddsToTheBalance",
    "doneAfterATopUpReturnsToTheWallet",
    "pickingAHomeCountrySavesItForTheWallet",
    "moreUnderTheTopCountriesListsEveryCountry",
    "lockingAndUnlockingTheCardFromManageAccount",
    "bonusHubShowsTheAvailableBonuses",
    "travelPassIsActivatedFromTodayAndShowsItsDaysLeft",
    "referringAFriendSharesTheCodeAndLink",
    "activatingThePhysicalCardSetsItsPinUnderTheOperatorsKeyThenProceedsToTheWallet",
    "offlineTheLoyaltyPageOffersRetryWhichLoadsItBackOnline",
    "turningBiometricsBackOnAsksForTheWalletPinFirst",
    "myReferralsListsTheFriendsReferred",
    "referralCardSaysTheFriendsDiscount",
    "friendsReferralCodeIsAdded",
    "aWalletWithNoPinAsksForOneTwiceThenOpensWithIt",
    "sharingToInstagramStoriesHandsInstagramTheStoryImage",
    "aSecondTapOnSpinWhileTheClaimIsOnItsWayClaimsOnce",
    "closingTheWalletNeedsAnEmptyBalance",
    "answeringTheNpsSurveySubmitsTheScore",
)
class RewardsWalletJobsTest {
    private val state get() = JobHost.state
    private val me get() = state.subscriber(JobHost.SUBSCRIBER)

    @Before
    fun signIn() {
        JobHost.signIn()
        me.wallet.security_code = SphereCrypt.hashUserIdPin(me.user_id, "1357") // the wallet PIN the PIN tests set: the wallet opens on its dashboard
    }

    @After
    fun stop() = JobHost.stop()

    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /** Runs the main looper until [data] holds a value (the app's calls run on Rx's io threads). */
    private fun <T> await(data: LiveData<T>): T = JobHost.waitFor { data.value } ?: throw AssertionError("no value in time")

    @Test
    fun votingInThePollOfTheBonusHubCountsTheVote() {
        JobHost.remoteConfig("polling_game_enabled" to """{"enabled": true, "always_enabled_users": [], "always_disabled_users": []}""")
        val poll = state.catalogue.polls.first { it.id !in me.votes && it.closes > java.time.LocalDate.now().toString() }
        val activity = open(2007, poll.title, Bundle().apply { putInt("auto_scroll", 1) })
        val (done, total) = activity.findViewById<TextView>(R.id.tvNumProgress).text.split("/").map { it.toInt() }
        val days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(poll.closes))
        assertTrue("$days days left" in texts(activity.window.decorView))
        tap(activity, poll.choices.values.first())
        until { me.votes[poll.id] == poll.choices.keys.first() }
        // the card shows the server's counts for the voted poll, and the header one more poll done
        until { texts(activity.window.decorView).any { it.endsWith(" votes") } }
        until { activity.findViewById<TextView>(R.id.tvNumProgress).text == "${done + 1}/$total" }
    }

    private fun until(seconds: Long = 20, done: () -> Boolean) = assertTrue("not in time", JobHost.until(seconds, done))

    @Test
    fun walletHomeShowsCardAndBalanceAndRevealsCvv() {
        val activity = open(12000, "•••• •••• •••• ${me.wallet.card_last4}")
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("\$%.2f".format(me.wallet.balance), "•••• •••• •••• ${me.wallet.card_last4}")))
        val left = mutableListOf<Long>()
        activity.fragments().filterIsInstance<SphereDashboardFragment>().first().homeViewModel.card.observeForever { it?.cvv?.run { left += remainingMillis } }
        tap(activity, "Show CVV")
        // the code shows for the time the service gives, from its first showing, counting down
        until { left.isNotEmpty() }
        assertEquals(60000L, left.first())
        until { texts(activity.window.decorView).any { it.matches(Regex("0:5\\d|1:00")) } }
        until { activity.findViewById<TextView>(R.id.sphereCardCVV).run { isShown && text.matches(Regex("\\d \\d \\d")) } }
    }

    @Test
    fun lockingAndUnlockingTheCardFromManageAccount() {
        val home = koin<SphereHomeViewModel>().apply { onRefreshData() }
        val vm = koin<SphereManageAccountViewModel>()
        vm.selectedCard = await(home.card)
        vm.onRefreshData()
        until { vm.state.value is SphereManageAccountViewModel.State.CardLoaded }
        assertTrue(me.wallet.card_locked)
        vm.selectedCard = (vm.state.value as SphereManageAccountViewModel.State.CardLoaded).card
        vm.state.value = SphereManageAccountViewModel.State.Idle
        vm.onRefreshData()
        until { vm.state.value is SphereManageAccountViewModel.State.CardLoaded }
        assertFalse(me.wallet.card_locked)
    }

    @Test
    fun theLostCardDialogOfALockedCardLeadsToTheMainScreen() {
        me.wallet.card_locked = true
        me.wallet.physical_card_active = true // the lost card is the physical one
        try {
            val activity = open(12000, "Manage")
            tap(activity, "Manage")
            until { "Report lost card" in texts(activity.window.decorView) }
            tap(activity, "Report lost card")
            val dialog = JobHost.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Back to home" in texts(it.window!!.decorView) } }!!
            assertFalse(texts(dialog.window!!.decorView).toString(), texts(dialog.window!!.decorView).any { "Lock" in it })
            dialog.findViewById<View>(R.id.btnPos).performClick()
            until { texts(activity.window.decorView).any { it.contains("GB used") } }
        } finally { me.wallet.card_locked = false; me.wallet.physical_card_active = false }
    }

    @Test
    fun toppingUpChargesTheCardAndAddsToTheBalance() {
        val vm = koin<SphereTopupViewModel>()
        val before = me.wallet.balance
        vm.amount.value = "25"
        vm.doTopup()
        until { vm.state.value is SphereTopupViewModel.State.SuccessState }
        assertEquals(before + 25, me.wallet.balance, 0.001)
    }

    @Test
    fun doneAfterATopUpReturnsToTheWallet() {
        val activity = open(12000, "Top up")
        tap(activity, "Top up")
        JobHost.waitFor { activity.findViewById<EditText>(R.id.etAmount)?.takeIf { it.isShown } }!!.setText("25")
        activity.findViewById<View>(R.id.btnTopup).performClick()
        until { "Your wallet has been topped up." in texts(activity.window.decorView) }
        tap(activity, "Done")
        until { activity.fragments().none { it is com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupFragment } }
        assertFalse("Contact us" in texts(activity.window.decorView))
    }

    @Test
    fun closingTheWalletNeedsAnEmptyBalance() {
        val vm = koin<SphereHomeViewModel>()
        vm.cancelAccount()
        until { vm.hasError.value == true }
        assertTrue(me.wallet.active)
        val balance = me.wallet.balance
        me.wallet.balance = 0.0
        vm.cancelAccount()
        until { vm.dashboardEvents.value is SphereHomeViewModel.SphereDashboardEvent.CancelSuccess }
        assertFalse(me.wallet.active)
        me.wallet.apply { active = true; this.balance = balance } // the wallet the other tests use
    }

    @Test
    fun travelPassIsActivatedFromTodayAndShowsItsDaysLeft() {
        val activity = open(12018, "Activates in 30 days")
        assertTrue(texts(activity.window.decorView).let { "Roaming data" in it && it.any { t -> t.matches(Regex("[\\d.]+ gb of [\\d.]+ gb left")) } }) // the roaming row's allowance
        tap(activity, "Activate now")
        until { activity.findViewById<View>(R.id.bActivate) != null }
        // the start date's picker greys out the days before today: the host's finger can't pick one
        activity.findViewById<View>(R.id.tvCalendar).performClick()
        val picker = (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).datePicker
        val yesterday = java.time.LocalDate.now().minusDays(1)
        AppHost().command("date $yesterday")
        assertTrue(picker.dayOfMonth != yesterday.dayOfMonth || picker.month != yesterday.monthValue - 1)
        ShadowDialog.getLatestDialog().dismiss()
        activity.findViewById<View>(R.id.bActivate).performClick()
        until { texts(activity.window.decorView).containsAll(listOf("Pass activated", "7 days left")) }
        assertEquals("active", me.wallet.passport)
    }

    // The travel pass's rebuy: a run-out pass is bought again with the card on file (checkout, order, status polled until settled).
    @Test
    fun rebuyingARunOutTravelPassBuysItWithTheCardOnFile() {
        me.wallet.passport = "expired"
        val vm = koin<SpherePassportRebuyViewModel>()
        vm.checkCardDetails()
        until { vm.cardDetails.value?.maskedCardNo == "xxxx xxxx xxxx ${me.card!!.last4}" }
        vm.confirmOrder()
        until { (vm.getData().value as? SpherePassportRebuyViewModel.ViewState.Result)?.success == true }
        assertEquals("inactive", me.wallet.passport)
    }

    @Test
    fun invitingAPickedDeviceContactBySmsSendsTheInvite() {
        Robolectric.setupContentProvider(AppHost.Contacts::class.java, ContactsContract.AUTHORITY)
        AppHost.Contacts.people.apply { clear(); add("Ann Lee" to "0411222333") }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = open(15003, "View reward")
        tap(activity, "View reward")
        until { "Ann Lee" in texts(activity.window.decorView) }
        activity.findViewById<View>(R.id.contact_broadcast_item_status).performClick()
        activity.findViewById<View>(R.id.broadcastButton).performClick()
        until { me.invited == listOf("0411222333") }
    }

    @Test
    fun myReferralsListsTheFriendsReferred() {
        val friend = state.subscribers.first { it.user_id != me.user_id }
        me.referred_codes += friend.billing_account_number
        // the referral screen's row: a tap on its body opens the friends referred
        val referred = "Friends referred: ${me.referred_codes.size}"
        val activity = open(15003, referred)
        tap(activity, referred)
        until { friend.fullName in texts(activity.window.decorView) }
        me.referred_codes -= friend.billing_account_number
    }

    @Test
    fun answeringTheNpsSurveySubmitsTheScore() {
        me.surveys["nps"] = "sent"
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val start = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("NpsStartDialog")?.view?.takeIf { "Got a minute?" in texts(it) } }!!
            start.findViewById<View>(R.id.primaryButton).performClick() // "Start": the survey, drawn by Litho
            drawn(activity, "9").performClick()
            val survey = JobHost.waitFor { activity.fragments().firstOrNull { it is NpsLithoFragment }?.view }!!
            all(survey).filterIsInstance<RecyclerView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            drawn(activity, "Submit").performClick()
            until { me.surveys["nps"] == "submit" && activity.supportFragmentManager.findFragmentByTag("NpsEndDialog") != null }
            // the survey is offered once: the answer sent, the offer does not come back
            assertFalse(JobHost.until(2) { activity.supportFragmentManager.findFragmentByTag("NpsStartDialog") != null })
        } finally { me.surveys.remove("nps") }
    }

    /** The Litho host view that draws [text] (Litho draws its texts: they are no views). */
    private fun drawn(activity: Activity, text: String) =
        JobHost.waitFor { all(activity.window.decorView).firstOrNull { v -> (v as? ComponentHost)?.textContent?.textItems.orEmpty().any { it.toString() == text } } }!!

    @Test
    fun theDashboardOffersTheSurveyStillToAnswer() {
        me.surveys["nps"] = "sent"
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val start = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("NpsStartDialog")?.view?.takeIf { "Got a minute?" in texts(it) } }!!
            start.findViewById<View>(R.id.secondaryButton).performClick() // "Not now"
            until { me.surveys["nps"] == "leave" }
        } finally { me.surveys.remove("nps") }
    }

    @Test
    fun bonusHubShowsTheAvailableBonuses() {
        JobHost.remoteConfig("polling_game_enabled" to """{"enabled": true, "always_enabled_users": [], "always_disabled_users": []}""")
        me.bonuses += Bonus("BDAY2GB", "Birthday 2 GB", "data", 2.0) // the hub lists the birthday bonuses
        val activity = open(2007, "Birthday 2 GB")
        val app = RuntimeEnvironment.getApplication()
        assertTrue(texts(activity.window.decorView).containsAll(listOf(app.getString(R.string.surprise_bonus_card_title), app.getString(R.string.lbl_daily_poll))))
        // the referral card of a subscriber who has referred a friend (its bonus history says so), whose Share opens the sheet with the code
        assertTrue(me.referred_codes.isNotEmpty() && app.getString(R.string.referral_title_other_friend) in texts(activity.window.decorView))
        tap(activity, app.getString(R.string.refer_menu_share_content))
        val other = JobHost.waitFor { all(activity.window.decorView).firstOrNull { it is TextView && it.text == app.getString(R.string.referral_code_share_other) } }!!
        JobHost.fingerTap((other.parent as View).findViewById(R.id.contact_bottom_social_item_image))
        assertTrue(shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(me.referral_code))
    }

    // The bonus hub's referral card for a subscriber who has referred nobody yet and whose friend gets a discount: the discount is said under the description.
    @Test
    fun referralCardSaysTheFriendsDiscount() {
        val app = RuntimeEnvironment.getApplication()
        val waivePrice = PriceModel("$", 10.0, "", 0.0)
        val card = ReferralCardView(app, BonusScreenDataModel(ReferralDataModel(0, me.referral_code, null, null, false, null, false, ArrayList(), null, waivePrice, null),
            null, ArrayList(), null, null, null, null), object : BonusCardCallback { override fun onReferClick() {} })
        val view = card.createView(null, LayoutInflater.from(app), FrameLayout(app))
        val discount = app.getString(R.string.referral_code_discount_message, UsageFormatter.formatSignedPrice(waivePrice))
        assertTrue(view.findViewById<TextView>(R.id.referral_description).text.toString().endsWith("\n\n$discount"))
    }

    @Test
    fun bonusHubListsTheSurpriseBonusesBesideTheBirthdayOnes() {
        val surprise = Bonus("SURPRISE3GB", "Surprise 3 GB", "data", 3.0) // the server lists it apart from the birthday bonuses
        me.bonuses += surprise
        try {
            open(2007, "Surprise 3 GB")
        } finally { me.bonuses.remove(surprise) }
    }

    @Test
    fun claimingTheBirthdayBonusFromItsPopupAddsIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val popup = Action.BonusPopup("BDAY1GB", "Happy birthday", "1 GB on us", "https://share.example/bday", Action.BonusPopup.PopupAction.BIRTHDAY_BONUS)
        activity.handleAction(Action("bonus_popup", Action.Data(bonusPopup = popup)), null)
        // the popup's sheet, whichever other dialog the main screen's start shows beside it
        val sheet = JobHost.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Happy birthday" in texts(it.window!!.decorView) } }!!
        sheet.findViewById<LoadingTextView>(R.id.btnSubmit).button.performClick()
        until { me.bonuses.first { it.id == "BDAY1GB" }.used }
        // a second claim is refused: the error dialog shows the server's message
        activity.handleAction(Action("bonus_popup", Action.Data(bonusPopup = popup)), null)
        JobHost.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Happy birthday" in texts(it.window!!.decorView) } }!!
            .findViewById<LoadingTextView>(R.id.btnSubmit).button.performClick()
        val intent = JobHost.waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == CustomDialog::class.java.name } }!!
        val error = Robolectric.buildActivity(CustomDialog::class.java, intent).setup().get()
        assertTrue(texts(error.window.decorView).toString(), "This bonus is not available." in texts(error.window.decorView))
    }

    @Test
    fun aWalletWithNoPinAsksForOneTwiceThenOpensWithIt() {
        me.wallet.security_code = null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_BIOMETRIC") // granted at install, as AppHost does
        val activity = open(12000, "Create your PIN")
        fun enter(pin: String) = activity.findViewById<TextView>(R.id.enterPinInput).setText(pin)
        enter("1357")
        until { "Confirm your PIN" in texts(activity.window.decorView) }
        enter("1357")
        until { "•••• •••• •••• ${me.wallet.card_last4}" in texts(activity.window.decorView) }
        assertTrue(SphereCrypt.verifyUserIdPinHash(me.user_id, "1357", me.wallet.security_code!!))
    }

    @Test
    fun changingThePinStillRefusesTheCurrentOneAsNewAfterAMistypedReentry() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_BIOMETRIC")
        koin<SpherePrefs>().setSpherePin(me.wallet.security_code!!) // as the wallet home stores it
        val activity = open(12005, "Enter your current PIN")
        fun enter(pin: String) = activity.findViewById<TextView>(R.id.enterPinInput).setText(pin)
        enter("1357")
        until { "Enter a new PIN" in texts(activity.window.decorView) }
        enter("2468")
        until { "Re-enter the new PIN" in texts(activity.window.decorView) }
        enter("2467")
        until { "Enter a new PIN" in texts(activity.window.decorView) }
        enter("1357") // the current PIN is refused as the new one, as before the mistype
        until { activity.findViewById<View>(R.id.biometricPrompt).isShown }
    }

    @Test
    fun theLeaderboardsShowMyRankAndTheLegacyBoardOpensATappedRankInFull() {
        val activity = open(15003, "Leaderboard")
        // the row's link is referral/leaderboard (screen 15005), not the legacy leaderboard
        tap(activity, "Leaderboard")
        until { activity.fragments().any { it is LeaderboardFragment && it.isResumed } }
        until { texts(activity.window.decorView).any { it.startsWith("You are number") } }
        // the legacy board (link leaderboard, screen 2008) ranks by referrals; a finger's tap on a rank opens it in full
        activity.openScreen(2008, true, null)
        fun rank() = JobHost.waitFor { all(activity.window.decorView).firstOrNull { it.id == R.id.leaderboard_rank_row && it.isShown } }
        assertTrue(texts(rank()!!).toString(), me.first_name in texts(rank()!!))
        // nobody is in the golden circle yet: its empty message shows under the tabs, and Top referrers brings the ranking back
        fun tab(id: Int) = activity.window.decorView.findViewById<View>(id)
        JobHost.fingerTap(tab(R.id.leaderboard_details_cardview_tabs_golden_circle))
        until { "Nothing to show yet." in texts(activity.window.decorView) && all(activity.window.decorView).none { it.id == R.id.leaderboard_rank_row && it.isShown } }
        assertTrue(tab(R.id.leaderboard_details_cardview_tabs_top_referrers).isShown)
        JobHost.fingerTap(tab(R.id.leaderboard_details_cardview_tabs_top_referrers))
        val rank = rank()!!
        assertTrue(texts(rank).toString(), me.first_name in texts(rank) && "Nothing to show yet." !in texts(activity.window.decorView))
        JobHost.fingerTap(rank)
        until { activity.fragments().any { it is FullRankLeaderboardFragment && it.isResumed && me.first_name in texts(it.requireView()) } }
    }

    @Test
    fun aLeaderboardWithNoBoardsStillShowsMyRank() {
        // the page comes with an empty list of boards
        val empty = Route("GET", "raas/pages/leaderboard_n_ranking", true, true) { _, _ ->
            mapOf("user_rank" to mapOf("title" to "You are number 1"), "leaders_details" to emptyList<Any>()) }
        JobHost.server.routes.add(0, empty)
        try {
            open(15005, "You are number 1")
        } finally {
            JobHost.server.routes.remove(empty)
        }
    }

    @Test
    fun loyaltyPageShowsTheQuestsAndAFinishedOneIsClaimed() {
        AppHost.frames() // as the host: frames come with the clock, so the finished quest's endless pulse lets the screen go on
        val activity = open(30002, "Refer a friend")
        JobHost.until(2) { false } // a device has been up a while: the claim's listener drops a tap within a second of the clock's start
        all(activity.window.decorView).first { it.id == R.id.llClaim && it.isShown && it.isEnabled }.performClick()
        until { me.claimed.isNotEmpty() }
    }

    @Test
    fun offlineTheLoyaltyPageOffersRetryWhichLoadsItBackOnline() {
        AppHost.frames()
        AppHost.network(RuntimeEnvironment.getApplication(), false)
        val activity = open(30002, "Retry")
        AppHost.network(activity.application, true)
        JobHost.until(2) { false }
        // a finger on Retry: the refresh area that holds it takes the tap
        JobHost.fingerTap(all(activity.window.decorView).first { it is TextView && it.text == "Retry" && it.isShown })
        until { "Refer a friend" in texts(activity.window.decorView) }
    }

    /** The screen callbacks the account transport layer made, by name, with their results. */
    private fun screenCallbacks(): MutableList<Pair<String, TransportResult?>> {
        val calls = mutableListOf<Pair<String, TransportResult?>>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SelfCareScreenListener::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "screen"
                else -> null.also { calls += method.name to args?.firstOrNull() as? TransportResult }
            }
        } as SelfCareScreenListener
        ListenerHub.instance.repository.addListener(listener, null)
        return calls
    }

    @Test
    fun promoCodeIsRefusedWhenUnknownAndAppliedWhenValid() {
        me.bonuses += Bonus("WELCOME5", "5 GB welcome", "data", 5.0)
        val activity = open(1017, "Promo code")
        /** Redeems [code] on the bonus screen's promo card: whether a dialog answers with [answer]. */
        fun redeem(code: String, answer: String): Boolean {
            activity.findViewById<EditText>(R.id.promo_code_input_text).apply { assertTrue(isShown) }.setText(code)
            activity.findViewById<View>(R.id.validate_button).performClick()
            val dialog = JobHost.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && answer in texts(it.window!!.decorView) } }
            return (dialog != null).also { dialog?.dismiss() }
        }
        // the server's reason for a refused code
        assertTrue(redeem("NOSUCHCODE", "This promo code is not valid."))
        assertFalse(me.bonuses.first { it.id == "WELCOME5" }.used)
        assertTrue(redeem("WELCOME5", "5 GB welcome added to your plan."))
        assertTrue(me.bonuses.first { it.id == "WELCOME5" }.used)
    }

    @Test
    fun friendsReferralCodeIsAdded() {
        val calls = screenCallbacks()
        koin<PaymentApi>().addReferralCode("PRIYA5")
        until { calls.any { it.first == "showAddonInfo" } }
        assertTrue(calls.last().second!!.success)
        assertTrue(state.subscriber("AU1002").referred_codes.contains(me.billing_account_number))
    }

    // A referral code from its edit screen, opened without a code of the user's own: Save sends the typed code.
    @Test
    fun codeTypedOnTheEmptyReferralCodeScreenIsAdded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = com.alsabex.selfcare.ui.fragment.ReferralCodeFragment()
        activity.pushFragment(screen, "f1", 0, true)
        JobHost.waitFor { screen.view }
        screen.holder.codeInput.setText("SAM5")
        screen.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.logo_text))
        until { state.subscriber("AU1003").referred_codes.contains(me.billing_account_number) && screen.progressDialog == null }
    }

    /** Starts the main screen and opens screen [id] on it as a link or card action does, waiting for [text] there. */
    private fun open(id: Int, text: String, args: Bundle? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openScreen(id, true, args)
        assertTrue("no \"$text\" in ${texts(activity.window.decorView)}", JobHost.until { text in texts(activity.window.decorView) })
        return activity
    }

    /** Taps the shown text [text] as a finger does: its nearest clickable view takes the click. */
    private fun tap(activity: Activity, text: String) {
        var view: View? = all(activity.window.decorView).first { it is TextView && it.text == text && it.isShown }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    @Test
    fun cardTransactionsAreListedAndOpenInDetail() {
        val activity = open(12000, "Coffee Cart")
        assertTrue("1 Dec" in texts(activity.window.decorView))
        tap(activity, "Coffee Cart")
        // the service's time with its own offset
        until { texts(activity.window.decorView).containsAll(listOf("Date", "1 December", "Time", "8.30am", "(GMT+1100)")) }
    }

    @Test
    fun orderingTheCardFromTheWalletLinkPlacesTheOrderAndOpensTheWallet() {
        me.wallet.active = false
        me.wallet.orders.clear() // a subscriber who has ordered no card yet
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openScreen(12000, true, null)
        val flow = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("SphereEkycFragment") }!!
        val form = JobHost.waitFor { flow.childFragmentManager.findFragmentByTag("SphereCardOrderFragmentV2") as? SphereCardOrderFragmentV2 }!!
        // the form loads the delivery slots and nationalities once the dashboard's products are checked out;
        // a person picks gender and nationality, types the street address (its state is the account's), picks a slot and confirms
        val countries = JobHost.waitFor { form.viewModel.shopCountries.value?.takeIf { form.viewModel.slots.value != null } }!!
        assertTrue(texts(form.requireView()).containsAll(listOf("Gender", "Nationality", "Delivery time slot", "Choose a delivery time slot",
            "I confirm that my delivery address is also my residential address")))
        fun pick(spinner: View, position: Int) = spinner.findViewById<Spinner>(R.id.spinner).setSelection(position)
        pick(form.binding.genderSpinner, User.Gender.FEMALE.ordinal)
        pick(form.binding.nationalitySpinner, countries.indexOfFirst { it.name == "Australia" })
        // each field labelled, the address's parts typed in the fields that name them
        assertEquals(listOf("Name on card", "Full name", "Email", "Date of birth", "ID number"),
            with(form.binding) { listOf(nameEditTextLayout, fullNameEditTextLayout, emailEditTextLayout, dobEditTextLayout, nricEditTextLayout).map { it.hint.toString() } })
        form.binding.nameEditText.setText("SAM K SHAH") // the name for the card, as typed
        mapOf("Address line 1" to "1 George St", "Address line 2" to "Level 5", "City" to "Sydney", "Postcode" to "2000").forEach { (label, text) -> field(form, label).setText(text) }
        // the form's lower half is reached as a finger reaches it: the form scrolls under the flow's progress bar
        JobHost.fingerTap(form.binding.secondErrorView)
        JobHost.fingerTap(JobHost.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> all(d).firstOrNull { it is TextView && it.text == "13:00-18:00" } } }!!)
        JobHost.fingerTap(form.binding.conformationCheckBox)
        until { form.binding.actionButton.isEnabled }
        JobHost.fingerTap(form.binding.actionButton)
        val confirm = JobHost.waitFor { flow.childFragmentManager.findFragmentByTag("SphereOrderConfirmationFragment")?.takeIf { it.isResumed } as? SphereOrderConfirmationFragment }!!
        JobHost.fingerTap(confirm.binding.addButton)
        // the order is placed, then polled until the server settles it
        until(30) { flow.childFragmentManager.findFragmentByTag("SphereCardConfirmationFragment") != null }
        assertTrue(me.wallet.active)
        assertEquals("success", me.wallet.orders.first().status)
        // the order's delivery address, the account's state with what was typed, is now the account's
        assertEquals(listOf("AU", "NSW", "1 George St", "Level 5", "Sydney", "2000"), listOf("country", "state", "line_1", "line_2", "city", "postcode").map { me.address!!.get(it).asString })
        // the wallet then shows the card with the name typed for it
        tap(activity, "Proceed")
        until { "SAM K SHAH" in texts(activity.window.decorView) }
    }

    @Test
    fun aResidentialAddressOfItsOwnLetsTheCardOrderGoWithoutTheSameAddressBox() {
        val vm = koin<com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2>()
        fun address() = com.alsabex.selfcare.v2.sphere.service.model.Address("AU", "NSW", "Sydney", "2000", "1 George St", null, null)
        vm.orderType = SphereCardOrderFragmentV2.OrderType.ORDER
        vm.deliveryAddress = address()
        vm.selectedSlot = com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot("Home", 10, "2027-01-04", "13:00-18:00", 0, "")
        vm.nameLive.value = "SAM K SHAH"
        vm.shopCountryLive.value = com.alsabex.selfcare.v2.sphere.service.model.ShopCountry("Australia", "AUS")
        vm.residentialAddress = address() // the same-address box left unticked, the residential address filled in
        vm.updateCanSubmit()
        assertTrue(vm.canSubmitLive.value!!)
    }

    /** The card order form's address field labelled [label]. */
    private fun field(form: SphereCardOrderFragmentV2, label: String) = all(form.binding.addressBlock).single { it is EditText && it.hint?.toString() == label } as EditText

    @Test
    fun reorderingTheCardRedeliversTheWalletsCardOrder() {
        val activity = open(12000, "Reorder your card")
        tap(activity, "Reorder your card")
        val form = JobHost.waitFor { activity.fragments().firstOrNull { it is SphereCardOrderFragmentV2 && it.view != null } as? SphereCardOrderFragmentV2 }!!
        // the form loads the order's redelivery reasons; a reason and a slot picked, the order is sent again
        until { form.viewModel.deliveryReasonsLive.value != null && form.viewModel.slots.value != null }
        // the stored address, each part in the field that sets it
        assertEquals(listOf("12 Harbour Street", "", "Sydney", "2000"), listOf("Address line 1", "Address line 2", "City", "Postcode").map { field(form, it).text.toString() })
        fun pick(text: String) = generateSequence(JobHost.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> all(d).firstOrNull { it is TextView && it.text == text } } }!!) { it.parent as? View }.first { it.isClickable }.performClick()
        form.binding.deliveryReasonSelector.performClick()
        pick("My card never arrived")
        form.binding.secondErrorView.performClick()
        pick("13:00-18:00")
        until { form.binding.actionButton.isEnabled }
        form.binding.actionButton.performClick()
        until(30) { "Redelivery ordered" in texts(activity.window.decorView) }
    }

    @Test
    fun pickingAHomeCountrySavesItForTheWallet() {
        val activity = open(12000, "Transactions")
        activity.findViewById<View>(R.id.footerText).performClick()
        until { "1.00 AUD = 1.08 NZD" in texts(activity.window.decorView) }
        tap(activity, "New Zealand")
        until { me.wallet.country == "NZ" }
        // the wallet screen hears of the pick and reloads the dashboard: its footer shows the new currency
        until { activity.findViewById<TextView>(R.id.footerText).text == "NZD" }
        me.wallet.country = "AU"
    }

    @Test
    fun moreUnderTheTopCountriesListsEveryCountry() {
        val activity = open(12000, "Transactions")
        activity.findViewById<View>(R.id.footerText).performClick()
        until { "More" in texts(activity.window.decorView) }
        assertFalse("India" in texts(activity.window.decorView)) // the top countries only
        tap(activity, "More")
        until { "India" in texts(activity.window.decorView) }
    }

    @Test
    fun spinningTheRouletteOfAFinishedQuestClaimsItsPrize() {
        val quest = state.catalogue.challenges.first { it.reward == "SPIN" }
        me.votes["spin"] = "yes" // the quest counts votes
        AppHost.frames()
        val activity = open(30002, quest.title)
        JobHost.until(2) { false }
        // a finger on the finished quest's claim ("Spin & Win") opens its roulette
        JobHost.fingerTap(all(activity.window.decorView).first { it.id == R.id.llClaim && (it.parent as View).findViewById<TextView>(R.id.tvTitle).text == quest.title })
        val roulette = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("RouletteFragment") as RouletteFragment? }!!
        until { roulette.view?.isShown == true }
        roulette.primaryButton.performClick()
        // the wheel stops on the prize and shows it
        until { quest.benefits.any { it.title in texts(roulette.requireView()) } }
        assertTrue(me.claimed.contains(quest.id))
    }

    @Test
    fun aSecondTapOnSpinWhileTheClaimIsOnItsWayClaimsOnce() {
        val quest = state.catalogue.challenges.first { it.reward == "SPIN" }
        me.claimed.remove(quest.id) // not claimed yet
        me.votes["spin"] = "yes"
        AppHost.frames()
        val activity = open(30002, quest.title)
        JobHost.until(2) { false }
        JobHost.fingerTap(all(activity.window.decorView).first { it.id == R.id.llClaim && (it.parent as View).findViewById<TextView>(R.id.tvTitle).text == quest.title })
        val roulette = JobHost.waitFor { activity.supportFragmentManager.findFragmentByTag("RouletteFragment") as RouletteFragment? }!!
        until { roulette.view?.isShown == true }
        // a finger taps Spin twice, quickly: the prize shows, and no "already claimed" error from a second claim
        repeat(2) { JobHost.fingerTap(roulette.primaryButton) }
        until { quest.benefits.any { it.title in texts(roulette.requireView()) } }
        assertTrue(activity.fragments().none { it is app.dialog.SphereMessageDialog })
    }

    @Test
    fun referringAFriendSharesTheCodeAndLink() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open(15003, app.getString(R.string.refer_menu_share_content))
        tap(activity, app.getString(R.string.refer_menu_share_content))
        val other = app.getString(R.string.referral_code_share_other)
        // the last of the row's eight targets, past the sheet's edge until the row is swiped
        JobHost.fingerTap((all(activity.window.decorView).first { it is TextView && it.text == other }.parent as View).findViewById(R.id.contact_bottom_social_item_image))
        val chooser = shadowOf(activity).nextStartedActivity
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://selfcare.app.link/referral?code=${me.referral_code}"))
    }

    @Test
    fun sharingToInstagramStoriesHandsInstagramTheStoryImage() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open(15003, app.getString(R.string.refer_menu_share_content))
        tap(activity, app.getString(R.string.refer_menu_share_content))
        val ig = app.getString(R.string.referral_code_share_instagram_stories)
        (all(activity.window.decorView).first { it is TextView && it.text == ig }.parent as View)
            .findViewById<View>(R.id.contact_bottom_social_item_image).performClick()
        // the Share row's picture, loaded from the server, with the code over it, as a shared content:// image
        val story = JobHost.waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals("com.instagram.share.ADD_TO_STORY", story.action)
        assertTrue(app.contentResolver.openInputStream(story.data!!)!!.use { it.readBytes().isNotEmpty() })
    }

    @Test
    fun activatingThePhysicalCardSetsItsPinUnderTheOperatorsKeyThenProceedsToTheWallet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_BIOMETRIC") // granted at install, as AppHost does
        val zpk = "0123456789ABCDEFFEDCBA9876543210" // a key made for this test, given as Remote Config would give the operator's
        JobHost.remoteConfig("sphere_zpk" to """{"zpk": "$zpk"}""")
        CredentialsPreferences.getInstance().apply { setCountryCode("61"); setPhoneNumber("412345678") } // the number as sign-in stores it
        val activity = open(12000, "Activate card")
        tap(activity, "Activate card")
        val input = JobHost.waitFor { activity.findViewById<EditText>(R.id.activePhysicalCardInput)?.takeIf { it.isShown } }!!
        input.setText("1234 5678 " + me.wallet.card_last4) // the number printed on the card
        activity.findViewById<TextView>(R.id.submitButton).apply { assertEquals("Activate card", text.toString()) }.performClick()
        until { "Set your card PIN" in texts(activity.window.decorView) }
        assertTrue(me.wallet.physical_card_active)
        fun enter(pin: String) = activity.findViewById<TextView>(R.id.enterPinInput).setText(pin)
        enter("2580")
        until { "Re-enter the new card PIN" in texts(activity.window.decorView) }
        enter("2580")
        until { "Card activated" in texts(activity.window.decorView) }
        assertEquals(SphereCrypt.encrypt("2580", "61412345678", zpk), me.wallet.card_pin_block)
        tap(activity, "Proceed")
        until { texts(activity.window.decorView).let { "Card activated" !in it && "•••• •••• •••• ${me.wallet.card_last4}" in it } }
        // the wallet now shows the physical card first: Manage offers its PIN
        tap(activity, "Manage")
        until { "Change card PIN" in texts(activity.window.decorView) }
    }

    @Test
    fun resettingThePinMailsALinkAndTheFourthRequestLocksWithACountdown() {
        val prefs = koin<SpherePrefs>()
        var activity = open(12016, "Account blocked")
        tap(activity, "Confirm")
        until { me.wallet.security_code == null && activity.fragments().any { it is SpherePinResetLinkSentFragment } }
        assertEquals(1, prefs.getSphereRetryCount())
        prefs.setSphereRetryCount(3) // as after three requests in the last quarter hour
        activity = open(12016, "Account blocked")
        tap(activity, "Confirm")
        until { texts(activity.window.decorView).any { it.matches(Regex("[45]:\\d\\d")) } }
        assertTrue(prefs.getSphereLastSyncTime() > System.currentTimeMillis())
    }

    @Test
    fun aResetRequestAQuarterHourAfterTheLastCountsAfresh() {
        val prefs = koin<SpherePrefs>()
        val activity = open(12016, "Account blocked")
        prefs.setSphereRetryCount(3) // as after three requests, the last of them 16 minutes ago
        prefs.setSphereTokenExpiry(System.currentTimeMillis() - 16 * 60 * 1000)
        tap(activity, "Confirm")
        until { activity.fragments().any { it is SpherePinResetLinkSentFragment } }
        assertEquals(1, prefs.getSphereRetryCount())
    }

    @Test
    fun onceTheResetLockRunsOutConfirmSendsTheLink() {
        val prefs = koin<SpherePrefs>()
        prefs.setSphereTokenExpiry(System.currentTimeMillis()) // as the fourth request locks, with ten seconds of its lock left
        prefs.setSphereRetryCount(4)
        prefs.setSphereLastSyncTime(System.currentTimeMillis() + 10000)
        val activity = open(12016, "Email sent")
        until(60) { "Account blocked" in texts(activity.window.decorView) }
        tap(activity, "Confirm")
        until { activity.fragments().any { it is SpherePinResetLinkSentFragment } }
    }

    @Test
    fun turningBiometricsBackOnAsksForTheWalletPinFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_BIOMETRIC")
        val activity = open(12000, "Manage")
        tap(activity, "Manage")
        val list = JobHost.waitFor { activity.fragments().firstOrNull { it is SphereManageAccountFragment }?.view?.let { all(it).firstOrNull { v -> v is RecyclerView } as RecyclerView? } }!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        (JobHost.waitFor { all(list).firstOrNull { it is SwitchCompat && it.text == "Biometric login" } })!!.performClick()
        until { "Enter your PIN to turn biometrics back on" in texts(activity.window.decorView) }
        activity.findViewById<TextView>(R.id.enterPinInput).setText("1357")
        until { koin<SpherePrefs>().getBiometricStatus() == 1 }
    }
}
