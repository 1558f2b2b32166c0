package jobs

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.userprefs.CredentialsPreferences
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import app.broadcast.ContactList
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import app.nps.card.RadioCard
import app.nps.card.TextInputCard
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterViewModel
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardViewModel
import com.alsabex.selfcare.v2.badges.BadgesViewModel
import app.callbacks.SelfCareScreenListener
import app.callbacks2.ListenerHub
import app.payment.api.PaymentApi
import com.sun.net.httpserver.HttpsConfigurator
import java.lang.reflect.Proxy
import server.Bonus
import transport.Screen2
import com.sun.net.httpserver.HttpsServer
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import host.AppHost
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupViewModel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import server.SelfcareServer
import server.ServerState

/**
 * Jobs 62-86 and 89-98 (rewards, help, network quality, feedback; the wallet and its card) run
 * through the app's own Koin graph against the server stand-in started in-process over HTTPS, with
 * subscriber AU1001 signed in (its session key stored as sign-in stores it).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardsWalletJobsTest {
    private lateinit var app: Application
    private lateinit var nativeLibraries: ApplicationLifecycleCallback
    private val state get() = server.state
    private val me get() = state.subscriber("AU1001")

    @Before
    fun signIn() {
        server // started, and its certificate trusted, before the app's first call
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("${AppHost.manifestPackage()}-dataDir").toFile()
        AppHost.seedServerUrl(File(dataDir, "shared_prefs/server_settings.xml"), "https://127.0.0.1:$PORT/")
        // an installed app has a native-library folder (SoLoader reads it); Robolectric's has none
        nativeLibraries = ApplicationLifecycleCallback { application, stage ->
            if (stage == ApplicationStage.PRE_ON_CREATE) application.applicationInfo.nativeLibraryDir =
                File(dataDir.parentFile, "native-lib").apply { mkdirs() }.path
        }
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nativeLibraries)
        app = RuntimeEnvironment.getApplication()
        koin<CredentialsPreferences>().setSessionKey(token)
    }

    @After
    fun stop() {
        // AmApplication starts Koin and Firebase again for the next test
        stopKoin()
        com.google.firebase.FirebaseApp.clearInstancesForTest()
    }

    /**
     * One server and one session for the whole class: parts of the app's network graph outlive
     * a test's Application (as they outlive nothing in one process on a device) and keep the
     * first session key they read.
     */
    companion object {
        const val PORT = 18501
        val server by lazy { start() }
        val token by lazy { server.state.startSession("AU1001", false) }

        private fun start(): SelfcareServer {
            val server = SelfcareServer(ServerState.load(File("stubs/server/subscribers.json"), 900))
            // The app always calls https: the server's key and the trust store that build/server.sh makes
            if (!File("target/selfcare-server-trust.p12").isFile) {
                keytool("-genkeypair", "-alias", "selfcare", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", "target/selfcare-server.p12", "-keypass", "changeit")
                keytool("-exportcert", "-rfc", "-alias", "selfcare", "-keystore", "target/selfcare-server.p12", "-file", "target/selfcare-server.pem")
                keytool("-importcert", "-noprompt", "-alias", "selfcare", "-file", "target/selfcare-server.pem", "-storetype", "PKCS12", "-keystore", "target/selfcare-server-trust.p12")
            }
            System.setProperty("javax.net.ssl.trustStore", "target/selfcare-server-trust.p12")
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            val password = "changeit".toCharArray()
            val keys = KeyStore.getInstance("PKCS12").apply { File("target/selfcare-server.p12").inputStream().use { load(it, password) } }
            val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
            HttpsServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
                httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) })
                createContext("/") { server.handle(it) }
                start()
            }
            return server
        }

        private fun keytool(vararg args: String) {
            ProcessBuilder(listOf("keytool", *args, "-storepass", "changeit")).inheritIO().start().waitFor()
        }
    }

    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /** Runs the main looper until [data] holds a value (the app's calls run on Rx's io threads). */
    private fun <T> await(data: LiveData<T>): T {
        val end = System.currentTimeMillis() + 8000
        while (data.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull("no value in time", data.value)
        return data.value!!
    }

    @Test
    fun job65_votingInAPollShowsItsResultsAndCountsTheVote() {
        val vm = PGViewModel(koin())
        vm.fetchPolls()
        val poll: Poll = await(vm.pollsLiveData).first { !it.showPercentages }
        val choice = poll.choices!!.first()
        vm.votePoll(PollChoiceAdapter.Vote(poll, 0, choice, 0))
        val (_, result) = await(vm.voteResultLiveData)
        assertEquals(true, result.showPercentages)
        assertEquals(choice.id, me.votes[poll.id])
    }

    /** Runs the main looper until [done] holds (the app's calls run on Rx's io threads). */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("not in time", done())
    }

    @Test
    fun job89_walletHomeShowsCardAndBalanceAndRevealsCvv() {
        val vm = koin<SphereHomeViewModel>()
        vm.onRefreshData()
        val card = await(vm.card)
        assertEquals("virtual-AU1001", card.id)
        assertEquals(me.wallet.balance, await(vm.dashboard).balance!!.value!!.toDouble(), 0.001)
        vm.generateCVV()
        until { vm.card.value?.cvv != null }
    }

    @Test
    fun job93_lockingAndUnlockingTheCardFromManageAccount() {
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
    fun job94_toppingUpChargesTheCardAndAddsToTheBalance() {
        val vm = koin<SphereTopupViewModel>()
        val before = me.wallet.balance
        vm.amount.value = "25"
        vm.doTopup()
        until { vm.state.value is SphereTopupViewModel.State.SuccessState }
        assertEquals(before + 25, me.wallet.balance, 0.001)
    }

    @Test
    fun job97_closingTheWalletNeedsAnEmptyBalance() {
        val vm = koin<SphereHomeViewModel>()
        vm.cancelAccount()
        until { vm.hasError.value == true }
        assertTrue(me.wallet.active)
        val balance = me.wallet.balance
        me.wallet.balance = 0.0
        vm.cancelAccount()
        until { vm.dashboardEvents.value is SphereHomeViewModel.SphereDashboardEvent.CancelSuccess }
        assertFalse(me.wallet.active)
        me.wallet.apply { active = true; this.balance = balance } // the wallet the other jobs use
    }

    @Test
    fun job92_activatingThePhysicalCardNeedsItsPrintedNumber() {
        val vm = koin<SphereActivatePhysicalCardViewModel>()
        vm.cardNumber = "4000 0000 0000 0000"
        vm.onRefreshData()
        until { vm.hasError.value == true }
        assertFalse(me.wallet.physical_card_active)
        vm.cardNumber = "4000 1234 5678 " + me.wallet.card_last4
        vm.onRefreshData()
        until { vm.state.value is SphereActivatePhysicalCardViewModel.ViewState.Success }
        assertTrue(me.wallet.physical_card_active)
    }

    @Test
    fun job98_travelPassIsShownThenActivatedFromToday() {
        val pass = koin<SpherePassportViewModel>().apply { onRefreshData() }
        val loaded = await(pass.state) as SpherePassportViewModel.StateWithData.LoadedState
        assertEquals(Passport.Status.INACTIVE, loaded.passport.status)
        val vm = koin<SphereActivatePassportViewModel>()
        vm.passportId = loaded.passport.id
        vm.onRefreshData()
        assertTrue(await(vm.state) is SphereActivatePassportViewModel.StateWithData.SuccessState)
        assertEquals("active", me.wallet.passport)
    }

    @Test
    fun job69_invitingContactsBySmsReportsTheInvitesSent() {
        val vm = koin<ReferralsViewModel>()
        vm.broadcastContacts(ContactList(listOf("0411 222 333", "0422 333 444")))
        await(vm.contactsResult)
        assertEquals(listOf("0411222333", "0422333444"), me.invited)
    }

    @Test
    fun job70_myReferralsListsTheFriendsReferred() {
        val vm = koin<ReferralsViewModel>()
        vm.getMyReferrals()
        assertNotNull(await(vm.myReferrals))
    }

    @Test
    fun job80_supportTicketsAreListedWithTheirSubjects() {
        val tickets = mutableListOf<ZendeskTicketModel>()
        koin<HelpRepository>().getSupportTickets().subscribe { tickets += it }
        until { tickets.isNotEmpty() }
        assertEquals(me.tickets.map { it.subject }, tickets.map { it.subject })
    }

    @Test
    fun job85_answeringTheNpsSurveySubmitsTheScore() {
        val vm = koin<NpsViewModel>()
        val results = mutableListOf<Boolean>()
        vm.submitResultSubject.subscribe { results += it.first }
        vm.loadNpsData("nps")
        val cards = await(vm.npsData).surveyList!!
        cards.filterIsInstance<RadioCard>().forEach { vm.addAnswerGroup("9", it.placeholder, "9") }
        cards.filterIsInstance<TextInputCard>().forEach { vm.addAnswerGroup(null, it.defaultValue, "Fast data") }
        vm.submitSurvey(null)
        until { results.isNotEmpty() }
        assertEquals(listOf(true), results)
        assertEquals("submit", me.surveys["nps"])
    }

    @Test
    fun job62_bonusHubShowsTheAvailableBonuses() {
        val hub = koin<BonusRepository>().getBonusScreenData().blockingGet()
        assertEquals(me.bonuses.filter { !it.used }.map { it.id }, hub.surpriseBonusList.map { it.id })
    }

    @Test
    fun job64_claimingTheBirthdayBonusAddsItAndOffersTheShareLink() {
        val vm = koin<DashBoardApiViewModel>()
        vm.activateBirthdayBonus("https://share.example/bday", "BDAY1GB")
        assertEquals("https://share.example/bday", await(vm.shareUrlData))
        assertTrue(me.bonuses.first { it.id == "BDAY1GB" }.used)
    }

    @Test
    fun job91_creatingTheWalletPinSetsIt() {
        val vm = koin<SpherePinCreateReenterViewModel>()
        vm.pinText.value = "135790"
        vm.onRefreshData()
        until { vm.state.value is SpherePinCreateReenterViewModel.ViewState.Loaded }
        assertTrue(me.wallet.pin_set)
    }

    @Test
    fun job72_leaderboardShowsMyRank() {
        val vm = LeaderboardViewModel(koin())
        vm.onRefreshData()
        val board = await(vm.leaderboardData)
        assertTrue(board.userRank!!.title!!.startsWith("You are number"))
    }

    @Test
    fun job66_loyaltyPageShowsTheQuests() {
        val vm = koin<BadgesViewModel>()
        vm.handleAction(BadgesViewModel.BadgesAction.RefreshAction)
        val page = await(vm.getData()) as BadgesViewModel.BadgesState.WidgetsLoaded
        assertTrue(page.widgets.isNotEmpty())
    }

    /** The screen callbacks the account transport layer made, by name, with their results. */
    private fun screenCallbacks(): MutableList<Pair<String, Screen2?>> {
        val calls = mutableListOf<Pair<String, Screen2?>>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SelfCareScreenListener::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "screen"
                else -> null.also { calls += method.name to args?.firstOrNull() as? Screen2 }
            }
        } as SelfCareScreenListener
        ListenerHub.instance.repository.addListener(listener, null)
        return calls
    }

    @Test
    fun job63_promoCodeIsRefusedWhenUnknownAndAppliedWhenValid() {
        val calls = screenCallbacks()
        me.bonuses += Bonus("WELCOME5", "5 GB welcome", "data", 5.0)
        koin<PaymentApi>().setPromoCode("NOSUCHCODE")
        until { calls.any { it.first == "showSheet" } }
        assertFalse(calls.last().second!!.success)
        koin<PaymentApi>().setPromoCode("WELCOME5")
        until { calls.count { it.first == "showSheet" } == 2 }
        assertTrue(calls.last().second!!.success)
        assertTrue(me.bonuses.first { it.id == "WELCOME5" }.used)
    }

    @Test
    fun job71_friendsReferralCodeIsAdded() {
        val calls = screenCallbacks()
        koin<PaymentApi>().addReferralCode("PRIYA5")
        until { calls.any { it.first == "showAddonInfo" } }
        assertTrue(calls.last().second!!.success)
        assertTrue(state.subscriber("AU1002").referred_codes.contains(me.billing_account_number))
    }
}
