/*
 * Opens the app's screens by numeric id and keeps them on one shared fragment back stack.
 * createFragment, createFragmentWithArgs and openScreen all lead to createFragmentForId. For a few
 * ids it acts at once: logout, a bottom sheet, a dialog, chat or the login activity. For the
 * others it builds a fragment, pairs it with its tag and hands both to pushFragment. Links come
 * from the launch intent in onCreate, from a broadcast receiver that is registered only between
 * onStart and onStop, and from the error overlay through handle; DeeplinkParser receives this
 * activity both as context and as navigation host. pushFragment names each back stack entry by its
 * tag, and handleNavigation, clearInvalidBackStack, isFragmentShown and the pop methods look
 * screens up by those same names.
 */
package com.alsabex.selfcare.v2.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.listeners.NotificationListener
import app.model.PushNotification
import app.subscription.ManageSubscriptionsFragment
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.fbrc.StripePayment
import com.alsabex.selfcare.stripe.StripeCardSetUpFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.ui.UIController
import com.alsabex.selfcare.ui.activity.BaseMainFragmentActivity
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.data.model.DeeplinkData
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.ui.fragment.AboutSoftwareLicenseFragment
import com.alsabex.selfcare.ui.fragment.ActiveBonusesFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.ui.fragment.CancelTerminationFragment
import com.alsabex.selfcare.ui.fragment.CreditCardUpdateFragment
import com.alsabex.selfcare.ui.fragment.CustomizePlanFragment
import com.alsabex.api.model.account.LeaderBoardModel
import com.alsabex.selfcare.ui.fragment.FullRankLeaderboardFragment
import com.alsabex.selfcare.ui.fragment.BonusLeaderboardFragment
import com.alsabex.selfcare.ui.fragment.OfflineNetworkHelpFragment
import com.alsabex.selfcare.ui.fragment.OfflineNetworkHelpFragment2
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingRatesFragment
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.ui.fragment.RatesFragment
import com.alsabex.selfcare.ui.fragment.RoamingPartnerHelpFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment
import com.alsabex.selfcare.ui.fragment.TroubleshootingGuideFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.ui.fragment.ZendeskTicketListFragment
import com.alsabex.selfcare.ui.fragment.registration.CountryFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.util.ReferralShareUtils
import com.alsabex.selfcare.util.webview.WebViewFragment
import com.alsabex.selfcare.v2._5g.view._5gDashboardFragment
import com.alsabex.selfcare.v2.accountverification.view.VerifyOtpFragment
import com.alsabex.selfcare.v2.badges.BadgesFragment
import com.alsabex.selfcare.v2.campaignevents.CampaignEventsFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanDetailsFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanListFragment
import com.alsabex.selfcare.v2.explore.ExploreFragment
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.insurancev2.InsuranceV2Fragment
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.roaming.view.RoamingFragment
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLithoFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaHomeFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaOrderSummaryFragment
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.quiltV2.view.PlanUsageBottomSheetFragment
import com.alsabex.selfcare.v2.referral.view.MyReferralsFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment
import com.alsabex.selfcare.v2.shop.view.EntertainerFragment
import com.alsabex.selfcare.v2.shop.view.PromotionDialogFragment
import com.alsabex.selfcare.v2.shop.view.ShopFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDeleteAcctFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereUnlockCardSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereRedeliveryFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinAccountChangeFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinReenableFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereSuccessActivationFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardActivateFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardChangeFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import com.alsabex.selfcare.v2.voicemailguide.view.VoicemailGuideFragment

/**
 * Base of the main screen. It opens the app's screens by id (the ids that screens, actions and
 * deep links pass), follows links through the deep-link parser and keeps the screens' back stack.
 */
abstract class LegacyDashboardActivity : BaseMainFragmentActivity(),
    UIController,
    DeeplinkManager.NavigationHost,
    DiscountAddonDialogFragment.DiscountAddonListener,
    DashboardErrorDialog.ActionListener,
    BonusScreenFragment.ReferralsFragmentListener,
    BonusLeaderboardFragment.LeaderboardListener {

    /**
     * Built on first use and then kept. Only the 2003 branch reads it, and only after the
     * from_stripe check and the feature flag have both passed, so with Stripe off it is never
     * created.
     */
    private val stripePayment by lazy(LegacyDashboardRemoteConfigStripePayment)

    /**
     * Deep links that dialogs broadcast from their buttons (DialogUtils) are followed here; a screen
     * id (DashboardNavigator's dashboard) opens at once, not after the deep links' delay.
     */
    private val deepLinkReceiver = object : BroadcastReceiver() {
        // May run on any broadcast matching the filter set up in onStart, and only while the
        // activity is started.
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra or a null intent gives 0, which counts as "no screen id". The code
            // then falls back to the "deep_link" string; if that is also absent, openLink returns
            // without doing anything.
            val screen = intent?.getIntExtra("x-screen-id", 0) ?: 0
            // false is passed as the back stack flag, but pushFragment stacks every screen anyway,
            // so the opened screen can still be closed with back.
            if (screen != 0) openScreen(screen, false, null) else openLink(intent?.getStringExtra("deep_link"), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any launch link is followed.
        handleAppUpdate()
        // A non-null state means the activity is being recreated and its fragments are restored.
        // Following the launch link again in that case would push the same screen a second time.
        if (savedInstanceState == null) openLaunchLink(intent)
    }

    /**
     * Opens the screen that the launch handed on (BranchLaunchCallback): a clicked Branch link's
     * data, else the link the app was opened with, else the link of a tapped push notification.
     */
    private fun openLaunchLink(launch: Intent) {
        // Branch data takes precedence: when it is present, the intent's URI and the generic-text
        // action are not looked at.
        val branchLink = launch.getParcelableExtra<DeeplinkData>("deeplink_data_key")
        if (branchLink != null) {
            // The shared DeeplinkManager is created here if no other code has created it yet, so
            // later callers get the same instance.
            if (DeeplinkManager.instance == null) DeeplinkManager.instance = DeeplinkManager()
            DeeplinkManager.instance.handleDeeplink(branchLink, this, 200L, null)
        } else if (launch.data != null) {
            openLink(launch.dataString, null)
        } else if (launch.action == "action_generic_text") {
            openLink(launch.getStringExtra("link"), null)
        }
    }

    /** A tapped in-app notification dialog opens what the notification shows (DispatchRunnable). */
    private val notificationListener = object : NotificationListener {
        // Called by the repository that onStart registers this listener with.
        override fun onNotification(action: PushNotification) {
            // Posting runs the dispatch later, on mainHandler's thread, instead of inside the
            // repository's callback.
            mainHandler.post(DispatchRunnable(this@LegacyDashboardActivity, 0, action))
        }
    }

    override fun onStart() {
        super.onStart()
        // Only broadcasts whose action is this exact string reach deepLinkReceiver.
        val filter = IntentFilter("com.alsabex.selfcare.au.action.DEEP_LINK_ACTION")
        // From Android 13 on, a receiver registered at runtime must say whether it is exported;
        // RECEIVER_NOT_EXPORTED accepts only the app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deepLinkReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            // On older versions, only senders that hold this permission can deliver to the
            // receiver; the null scheduler means onReceive runs on the main thread.
            registerReceiver(deepLinkReceiver, filter, "$packageName.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
        // Registered here and removed in onStop, so notifications reach this activity only while
        // it is started.
        service.orderApi.repository.addNotificationListener(notificationListener)
    }

    override fun onStop() {
        // Undoes onStart in reverse order. unregisterReceiver throws if the receiver is not
        // registered, so these two methods must stay paired.
        service.orderApi.repository.removeNotificationListener(notificationListener)
        unregisterReceiver(deepLinkReceiver)
        super.onStop()
    }

    override fun openLink(link: String?, extras: Bundle?) {
        // A null link returns before the parser is called. The parser's boolean result is dropped
        // here, whereas handle passes it back to its caller.
        DeeplinkParser.handleDeeplink(this, this, link ?: return, extras)
    }

    /** The referral text (the user's code) handed on by the bonus or referrals screen goes out through the share sheet. */
    override fun onReferralAction(referralsFragment: ReferralsFragment?, action: String?) {
        // The fragment argument is not used. A null action shares nothing.
        ReferralShareUtils.shareReferral(this, null, action ?: return)
    }

    /** A leaderboard picked on the leaderboard screen opens its full ranking. */
    override fun onLeaderboardSelected(leaderBoardModel: LeaderBoardModel?, z: Boolean) {
        // The model is passed as a Serializable argument. The tag "LeaderboardFragment2" differs
        // from the "LeaderboardFragment" used for id 15005, so both screens can sit on the stack
        // and each can be found by its own tag.
        pushFragment(FullRankLeaderboardFragment().apply {
            arguments = Bundle().apply { putSerializable("leader_model", leaderBoardModel); putBoolean("is_from_golden_ticket_entry", z) }
        }, "LeaderboardFragment2", 2, true)
    }

    /** Follows key as a deep link (the dashboard error overlay's); true when a screen took it. */
    override fun handle(key: String, bundle: Bundle?): Boolean = DeeplinkParser.handleDeeplink(this, this, key, bundle)

    /**
     * Same as createFragmentWithArgs with no arguments; deviceType is carried on as the back stack
     * flag.
     */
    override fun createFragment(selection: Int, deviceType: Boolean): Fragment? =
        createFragmentWithArgs(selection, deviceType, null)

    /**
     * Subclasses can override createFragmentForId and so change what every entry point opens.
     */
    override fun createFragmentWithArgs(selection: Int, deviceType: Boolean, bundle: Bundle?): Fragment? =
        createFragmentForId(selection, deviceType, bundle)

    /**
     * Receives ids from the broadcast receiver and from the navigation host side, and goes through
     * the same path as createFragment.
     */
    override fun openScreen(screenId: Int, addToBackstack: Boolean, params: Bundle?): Fragment? =
        createFragmentWithArgs(screenId, addToBackstack, params)

    /**
     * Opens the screen with this id, its arguments set to args, and returns it; null for an id
     * that this screen does not open.
     */
    open fun createFragmentForId(id: Int, addToBackStack: Boolean, args: Bundle?): Fragment? {
        // Id 2004 is handled before both when blocks. It is built through newInstance rather than
        // the table, and it is pushed under the tag "t".
        if (id == 2004) {
            return UpdateCreditCardWarningFragment.newInstance(args, false).also { pushFragment(it, "t", 2, addToBackStack) }
        }
        // Ids here either open something that is not a pushed fragment or forward to another id.
        // Every branch returns, so a matched id never reaches the table below.
        when (id) {
            // Logout from the profile, or the end of a termination: "kick" ends the server's session
            // (its answer, or its failure, then clears the local one) and restarts the app at the
            // splash screen.
            3001 -> {
                // Without "kick" set to true, id 3001 does nothing and returns null.
                if (args?.getBoolean("kick") == true) {
                    AmApplication.instance.appSettings.accountApi.tracking.doDeactivation()
                    startActivity(Intent(this, SplashAnimationActivity::class.java))
                    // Closes every activity in this task, so back cannot return to a screen from
                    // the ended session after the splash screen opens.
                    finishAffinity()
                }
                return null
            }
            // The plan usage details slide up as a bottom sheet over the current screen.
            3201 -> return PlanUsageBottomSheetFragment().also {
                // Arguments are set before show so the sheet can read them when it is created.
                it.arguments = args
                // Shown as a dialog, not through pushFragment, so it gets no back stack entry.
                // isFragmentShown can still find it by this tag.
                it.show(supportFragmentManager, "PlanUsageBottomSheetFragment")
            }
            // The promotion banner of the "promotion-banner" deep link opens as a dialog over this screen.
            8000 -> return PromotionDialogFragment().also { it.arguments = args; it.show(supportFragmentManager, "PromotionalBannerDialogFrag") }
            // Roaming alerts (deep link settings/roamingalerts): the roaming screen loads the spending alert.
            3015 -> return createFragmentForId(3017, addToBackStack, (args ?: Bundle()).apply { putString("x-path", "settings-roaming-spending-alert") })
            // Live chat: the Zendesk chat opens for the department that the arguments name.
            2001 -> {
                // With no arguments, the department is null. The chat is started outside this
                // activity's fragment stack, so null is returned.
                app.zendesk.ZendeskNotifications.zendeskChat.startChat(this, args?.getString("department"), null)
                return null
            }
            // The guest's login button: the login screen opens over this one.
            18000 -> {
                // The arguments become intent extras; an empty Bundle is used when there are none.
                startActivity(Intent(this, LoginRegistrationActivity::class.java).putExtras(args ?: Bundle()))
                return null
            }
        }
        // Each id maps to a new fragment and the tag it is stacked under. handleNavigation and the
        // tag lookups find screens by that tag, so renaming a tag breaks navigation back to that
        // screen. Several ids share one screen, for example 1002 and 1016.
        val screen: Pair<Fragment, String> = when (id) {
            1001 -> DashboardPagerFragment() to "fragment_dashboard_tag"
            1002, 1016 -> IntlProfileFragment() to "IntlProfileFragment"
            1003 -> CustomizePlanFragment() to "CustomizePlanFragment"
            1004 -> IntlBillFragment() to "IntlBillFragment"
            1005 -> IntlHelpFragment() to "IntlHelpFragment"
            1007 -> IntlSettingsFragment() to "IntlSettingsFragment"
            1014 -> ShopFragment() to "ShopFragment"
            1015 -> EntertainerFragment() to "EntertainerFragment"
            1017 -> BonusFragment() to "b1"
            1018 -> ManageSubscriptionsFragment() to "ManageSubscriptionsFrag"
            13001 -> ChatHelpFragment() to "ChatHelpFragment"
            2002 -> NotificationFragment() to "NotificationFragment2"
            // With Stripe on, the card screen asks the server for the gateway; another gateway comes back with "from_stripe".
            2003 -> if (args?.getBoolean("from_stripe") != true && FeatureFlags.getInstance().stripeEnabled()
                && (stripePayment as StripePayment).isStripePaymentEnabled())
                // Both paths use the same id, so callers get the Stripe screen or the older card
                // screen without knowing which one.
                StripeCardSetUpFragment() to "StripeCardSetUpFragment" else CreditCardUpdateFragment() to "s"
            2005 -> ExploreFragment() to "ExploreFragment"
            2006 -> ProfileEditFragment() to "x0"
            2007 -> BonusScreenFragment() to "j"
            2008 -> BonusLeaderboardFragment() to "y"
            2010, 13002 -> SendEmailTicketFragment() to "SendEmailTicketFragment"
            2011, 20002 -> CategoriesFragment() to "CategoriesFragmentV2"
            2018, 9100 -> VoicemailGuideFragment() to "VoicemailGuideFragment"
            2023 -> NetworkDiagnosisFragment() to "NetworkDiagnosisFragment"
            2028 -> ZendeskTicketListFragment() to "ZendeskTicketFrag"
            2030 -> ZendeskTicketChatHistoryFragment() to "ZendeskTicketChatHistoryFragment"
            2037 -> ActiveBonusesFragment() to "ActiveBonusesFrag"
            // 2050 sets isCancelTermination to true and 2052 sets it to false. Both share one tag,
            // so only one of them can be found by that tag at a time.
            2050, 2052 -> CancelTerminationFragment().apply { isCancelTermination = id == 2050 } to "CancelTerminationFragment"
            2041 -> ContactBroadcastFragment() to "ContactBroadcastFragment"
            2053 -> SupportSearchFragment() to "SupportSearchFragment"
            2054 -> ArticleHtmlFragment() to "ArticleHtmlFragment"
            2055 -> SectionsFragment() to "SectionsFragment"
            2027 -> IntlBillHistory() to "IntlBillHistory"
            2057 -> com.alsabex.selfcare.dashboard.telco.view.cards.CvsWebViewFragment() to "CvsWebViewFragment"
            2058 -> ManualDiagnosisFragment() to "ManualDiagnosisFragment"
            2059 -> com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment() to "ReportDiagnosisFragment"
            2060 -> CampaignEventsFragment() to "CampaignEventsFragment"
            2062 -> com.alsabex.selfcare.v2.portin.view.PortInStatusFragment() to "PortInStatusFragment"
            3002 -> AboutFragment() to "AboutFrag"
            // The tag is used exactly as written; handleNavigation and isFragmentShown need this
            // exact string.
            3010 -> SecurityOptionsFragment() to "com.alsabex.selfcare.ui.fragment.i1"
            3017 -> RoamingUpdateFragment() to "RoamingUpdateFragment"
            3022 -> AboutSoftwareLicenseFragment() to "AboutSoftwareLicenseFragment"
            3023 -> MarketingSettingsFragment() to "MarketingSettingsFragment"
            4009 -> VerifyOtpFragment() to "VerifyOtpFragment"
            5001, 14006 -> RoamingPartnerHelpFragment() to "RoamingPartnerHelpFragment"
            5003 -> CountryFragment() to "CountryFragment2"
            5004 -> RatesFragment() to "d1"
            5005 -> SpeedTestFragment() to "SpeedTestFragment"
            8500 -> _5gDashboardFragment() to "_5gDashboardFragment"
            // A nested fragment class of BaseQuiltFragment, stacked like any other screen.
            8888 -> BaseQuiltFragment.PageFragment() to "BaseQuiltFrag"
            9000 -> RoamingFragment() to "RoamingFragment"
            12000 -> SphereFragment() to "SphereFragment"
            12001 -> SphereTransactionDetailFragment() to "SphereTxnDetailFrag"
            12005 -> SpherePinAccountChangeFragment() to "SpherePinAccountChangeFragment"
            12006 -> SpherePinCardChangeFragment() to "SpherePinCardChangeFragment"
            12007 -> SphereActivatePhysicalCardFragment() to "SphereActivatePhysicalCardFragment"
            12008 -> SpherePinCardActivateFragment() to "SpherePinCardActivateFragment"
            12009 -> SphereSuccessActivationFragment() to "SphereSuccessActivationFragment"
            12010 -> SphereDeleteAcctFragment() to "SphereDeleteAcctFragment"
            12011 -> SpherePinUnlockCardFragment() to "SpherePinUnlockCardFragment"
            12012 -> SphereUnlockCardSuccessFragment() to "SphereUnlockCardSuccessFragment"
            12014 -> SphereTopupFragment() to "SphereTopupFragment"
            12015 -> SpherePinReenableFragment() to "SphPinReenableFragment"
            12016 -> SpherePinResetFragment() to "PinResetFragment"
            12017 -> SphereRedeliveryFragment() to "SphereEkycFragment"
            12018 -> SpherePassportFragment() to "SphPassportDashboard"
            12019 -> SphereActivatePassportFragment() to "SphActivatePassport"
            12020 -> com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment() to "SphereActivatePassportResultFragment"
            12021 -> SpherePassportRebuyFragment() to "SphPassportRebuyHost"
            14001 -> TroubleshootingGuideFragment() to "k0"
            14002 -> OfflineRoamingMenuFragment() to "OfflineRoamingMenuFragment"
            14003 -> OfflineNetworkHelpFragment() to "OfflineNetworkHelpFragment"
            14004 -> OfflineRoamingRatesFragment() to "OfflineRoamingRatesFragment"
            14005 -> OfflineNetworkHelpFragment2() to "s0"
            15003 -> ReferralsFragment() to "ReferralsFragment"
            15004 -> MyReferralsFragment() to "MyReferralsFragment"
            15005 -> LeaderboardFragment() to "LeaderboardFragment"
            18001 -> WebViewFragment() to "WebViewFragment"
            20001 -> ContactUsFragment() to "ContactUsFragment"
            // the survey the start dialog opens (NpsStartDialog, "survey_tag")
            30001 -> NpsLithoFragment() to "NpsLithoFragment"
            // Two ids open the same badges screen under one tag.
            30002, 40000 -> BadgesFragment() to "BadgesFragment"
            30003 -> UsageLogsFragment() to "UsageLogsFragment"
            // Reached only through its id; no arguments are added beyond the caller's.
            50010 -> InsuranceV2Fragment() to "InsuranceV2Fragment"
            65000 -> PriveRiaHomeFragment() to "PriveRiaHomeFragment"
            65001 -> PriveRiaDetailsFragment() to "PriveRiaDetailsFragment"
            65002 -> PriveRiaAddSimsFragment() to "PriveRiaAddSimsFragment"
            65003 -> PriveRiaOrderSummaryFragment() to "PriveRiaOrderSummaryFragment"
            65010 -> PlanListFragment() to "PlanListFragment"
            // Ids not matched above leave through the else branch: they return null, nothing is
            // pushed and the back stack is unchanged.
            65011 -> PlanDetailsFragment() to "PlanDetailsFragment"
            else -> return null
        }
        // Splits the pair from the table.
        val (fragment, tag) = screen
        // Set before pushFragment so the arguments are in place before the transaction attaches
        // the fragment. A null args leaves the fragment with no arguments.
        fragment.arguments = args
        // Transition 2 gives every table screen the slide animation.
        pushFragment(fragment, tag, 2, addToBackStack)
        // Returned right after the commit is scheduled, which may be before the fragment is
        // attached.
        return fragment
    }

    /**
     * Adds fragment over the current screen under tag; transition 2 slides it in. Every screen
     * goes on the back stack under its tag, whatever the caller's flag (MapFragmentFactory's
     * deviceType): the back key returns to the screen below, closeFragment pops it, and
     * BaseFragment.isCurrentTopFragment finds it by the top entry's name.
     */
    @Suppress("UNUSED_PARAMETER")
    fun pushFragment(fragment: Fragment, tag: String, transition: Int, addToBackStack: Boolean) {
        // When isActivityAlive reports false, no transaction is started and the fragment is never
        // shown.
        if (!isActivityAlive()) return
        val transaction = supportFragmentManager.beginTransaction()
        if (transition == 2) {
            // The new screen slides in on enter and slides out on pop. The screen underneath gets
            // 0, so it stays still. Other transition values add no animation.
            transaction.setCustomAnimations(android.R.anim.slide_in_left, 0, 0, android.R.anim.slide_out_right)
        }
        // add, not replace: screens below stay attached in the container under the new one.
        transaction.add(R.id.help_root_container, fragment, tag)
        // The entry is named by the tag. That name is how handleNavigation, clearInvalidBackStack
        // and top-fragment checks find the entry.
        transaction.addToBackStack(tag)
        // Allows a commit after state has been saved, for example from a broadcast or a posted
        // runnable. Such an entry can be lost if the activity is later recreated from that saved
        // state.
        transaction.commitAllowingStateLoss()
    }

    /** Returns to the screen shown under tag, if it is on the back stack. */
    open fun handleNavigation(tag: String?): Boolean {
        val fm = supportFragmentManager
        // A null tag, or a tag with no fragment, gives false and pops nothing.
        if (tag == null || fm.findFragmentByTag(tag) == null) return false
        // Flag 0 pops every entry above the one named tag and keeps that one on top. Example:
        // stack A, B, C with tag "A" pops C and B. The pop is asynchronous.
        fm.popBackStack(tag, 0)
        return true
    }

    /** Drops back stack entries from the top whose screen is no longer there. */
    open fun clearInvalidBackStack() {
        val fm = supportFragmentManager
        // Starts from the top entry.
        var count = fm.backStackEntryCount
        // Stops at the first entry whose fragment is still found by its name, so valid entries
        // below stay. An empty stack does nothing.
        while (count > 0 && fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).name) == null) {
            // The immediate pop keeps the stack in step with count. Example: if the top two
            // entries have lost their fragments, two pops run and the loop stops at the third
            // entry.
            fm.popBackStackImmediate()
            count--
        }
    }

    /**
     * Gives the navigation host the activity's own manager, the one every transaction here uses.
     */
    override fun getHostFragmentManager(): FragmentManager = supportFragmentManager

    /**
     * Hands this activity to navigation code as its dashboard.
     */
    override fun getDashboardActivity(): LegacyDashboardActivity = this

    /**
     * False for a null tag, for a tag that is not found, or for a fragment that is added but not
     * visible.
     */
    override fun isFragmentShown(tag: String?): Boolean =
        supportFragmentManager.findFragmentByTag(tag)?.isVisible == true

    override fun clearFragmentStack() {
        // A null name with INCLUSIVE pops every back stack entry. Dialogs shown through show, such
        // as the bottom sheet and the promotion dialog, are not back stack entries and stay.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun closeFragment() {
        // Pops only the top entry, asynchronously; on an empty stack nothing happens.
        supportFragmentManager.popBackStack()
    }

    /**
     * Returns the same mainHandler that notifications are posted to.
     */
    override fun getHandler(): Handler = mainHandler

    companion object {
        @JvmField
        val classInitFlag = 0
    }
}
