/*
 * Turns one incoming deeplink into in-app navigation. handleDeeplink first rebuilds the list of
 * enabled shop tabs from the local feature flags and the Firebase-backed shop config. It then
 * splits any query string off the path and copies the pairs into the screen's argument bundle, and
 * maps the path through DeeplinkAliases. A switch on the resulting path builds a DeeplinkRequest
 * naming the target fragment tag, arguments and screen ids, or opens a screen directly through the
 * NavigationHost. The request is then re-dispatched to, or used to update, a fragment that is
 * already shown, or handed to a DeeplinkDispatchLoop on the host's Handler.
 */
package com.alsabex.selfcare.ui.deeplink;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bundle.DeeplinkAliases;
import app.bundle.DeeplinkRequest;
import app.userprefs.CredentialsPreferences;

import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.ShopRC;
import com.alsabex.selfcare.data.model.DeeplinkData;
import com.alsabex.selfcare.ui.bonus.BonusCardContainer;
import com.alsabex.selfcare.ui.fragment.BaseFragment;
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity;
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Final holder of the shop config, the credentials preferences and the tab list, which
 * handleDeeplink reads and rebuilds on every call.
 */
public final class DeeplinkManager {
    public static DeeplinkManager instance;
    /**
     * Remote-config view used to decide which shop tabs exist and whether the offers deeplinks are
     * honoured; created once per manager instance.
     */
    public final ShopRC shopRc = FirebaseHelper.create(ShopRC.class);
    /**
     * User preferences; only isPlainUser() is read, and it gates every referral-related path.
     */
    public final CredentialsPreferences appConfig = CredentialsPreferences.getInstance();

    /**
     * Names of the enabled SHOP_TABS in display order, rebuilt at the start of each handleDeeplink
     * call. The "shop_deeplink_path" argument is an index into this list, so insertion order
     * matters, not enum order.
     */
    public final ArrayList<String> shopTabNames = new ArrayList<>();

    /**
     * Callbacks the caller supplies so this class can inspect and change navigation without
     * holding an activity itself; handleDeeplink uses every method of it.
     */
    public interface NavigationHost {
        /**
         * Used only to look up an already shown fragment by its request tag so its arguments can
         * be replaced.
         */
        FragmentManager getHostFragmentManager();

        /**
         * Used directly, bypassing DeeplinkRequest, by the "action-fullscreen-dialog" and
         * "payment/boost/status" paths, always with screen id 1001 and a back-stack entry.
         */
        Fragment openScreen(int screenId, boolean addToBackstack, Bundle params);

        LegacyDashboardActivity getDashboardActivity();

        /**
         * Decides the branch taken for a built request: true means the target is already on screen
         * and is re-dispatched or updated instead of created.
         */
        boolean isFragmentShown(String tag);

        /**
         * Called before a new target is created when its arguments carry
         * "clear_all_fragments_from_stack" set to true.
         */
        void clearFragmentStack();

        /**
         * Supplies the Handler that runs DeeplinkDispatchTask and DeeplinkDispatchLoop after their
         * delays.
         */
        Handler getHandler();
    }

    /**
     * Shop tab identifiers whose name() strings fill shopTabNames; a tab's position in the shop
     * comes from which tabs are enabled, not from its place in this enum.
     */
    public enum SHOP_TABS {
        SELECT_OFFERS_TAB,
        SELECT_INSURANCE_TAB,
        SELECT_PHONE_TAB,
        SELECT_TELCO_TAB,
        SELECT_WFH_TAB;
    }

    /**
     * Resolves one deeplink and schedules the navigation. A null deeplinkData only refreshes
     * shopTabNames. When fragParams is non-null, that same Bundle receives the query pairs and
     * per-path arguments, so the caller's bundle is written to. retryDelay is used only when the
     * target is not yet shown; a shown target uses the request's own delay.
     */
    public final void handleDeeplink(@Nullable final DeeplinkData deeplinkData, final NavigationHost fragment, final long retryDelay,
                               @Nullable Bundle fragParams) {
        // Cleared first so the tab indexes reflect the flags at the time of this call and not tabs
        // left over from an earlier call.
        shopTabNames.clear();
        // Offers and insurance each need both a local feature flag and a remote flag. Phone, telco
        // and wfh need only the remote one.
        if (FeatureFlags.Companion.getInstance().isShopOffersTabEnabled()
                && shopRc.isOffersTabEnabledV2()) {
            shopTabNames.add(SHOP_TABS.SELECT_OFFERS_TAB.name());
        }
        if (FeatureFlags.Companion.getInstance().insuranceTabEnabled()
                && shopRc.isInsuranceTabEnabled()) {
            shopTabNames.add(SHOP_TABS.SELECT_INSURANCE_TAB.name());
        }
        // Example: with offers and insurance off and the other three on, the list is
        // [SELECT_PHONE_TAB, SELECT_TELCO_TAB, SELECT_WFH_TAB], so "wfh-special" later passes
        // index 2.
        if (shopRc.isShopPhoneEnabled()) {
            shopTabNames.add(SHOP_TABS.SELECT_PHONE_TAB.name());
        }
        if (shopRc.isShopRoamEnabled()) {
            shopTabNames.add(SHOP_TABS.SELECT_TELCO_TAB.name());
        }
        if (shopRc.isShopWfhEnabled()) {
            shopTabNames.add(SHOP_TABS.SELECT_WFH_TAB.name());
        }
        fragment.getDashboardActivity();
        // Returns after the tab list is rebuilt, so the web-only step at the end is also skipped
        // for null data.
        if (deeplinkData == null) return;
        // Without caller parameters a new Bundle is used, so every path below can put values
        // without a null check.
        Bundle params = fragParams == null ? new Bundle() : fragParams;

        String path = deeplinkData.path;
        // Only paths with a '?' are split. The query pairs go into params before any per-path
        // value, so a per-path put with the same key overwrites the query value.
        if (path != null && path.contains("?")) {
            // Keeps the text before the first '?' as the path used for alias lookup and the
            // switch.
            path = path.split("\\?")[0];
            // Taken from the unsplit deeplinkData.path. With limit -1, element 1 is the text
            // between the first and second '?', so "usage-logs?a=1?b=2" yields query "a=1" and
            // drops "b=2".
            String query = deeplinkData.path.split("\\?", -1)[1];
            // An empty query, as in "usage-logs?", gives a single empty pair, which ends up as an
            // empty key mapped to an empty value.
            String[] keyValuePairs = query.split("&");
            HashMap<String, String> da = new HashMap<>();
            for (String pair : keyValuePairs) {                        //iterate over the pairs
                // The key is the text before the first '='. For a pair with no '=' the whole pair
                // is the key.
                String key = pair.split("=", -1)[0];                        //the name of the parameter
                // Only the text between the first and second '=' is kept, so "a=b=c" gives key "a"
                // and value "b". A bare "flag" gives key "flag" and value "".
                String value = pair.contains("=") ? pair.split("=", -1)[1] : "";
                // For a repeated key the later pair wins, so "x=1&x=2" leaves x = "2".
                da.put(key, value);
            }

            // Every query value is stored as a String. Targets that read numbers or booleans from
            // these keys get them only from the per-path puts below.
            for (String key : da.keySet()) {
                params.putString(key, da.get(key));
            }
        }

        // The lookup lowercases the path, but a path with no alias keeps its original case. The
        // case labels are matched exactly, so "HELP/FAQ" with no alias matches nothing, while
        // "help/FAQ" matches.
        if (path != null && DeeplinkAliases.ALIASES.containsKey(path.toLowerCase())) {
            path = DeeplinkAliases.ALIASES.get(path.toLowerCase());
        }

        // Stays null for unknown paths, the two direct openScreen paths, and gated paths whose
        // check fails; in those cases nothing is dispatched below.
        DeeplinkRequest deeplinkRequest = null;

        // A null path is switched as "", which has no case label, so it produces no request.
        switch (path == null ? "" : path) {
            // "wfh-special", "shop-insurance", "shop/telco" and "shop/phone" share one pattern:
            // ShopFragment gets the tab index from shopTabNames. That index is -1 when the tab is
            // disabled.
            case "wfh-special":
                params.putInt("shop_deeplink_path", shopTabNames.indexOf(SHOP_TABS.SELECT_WFH_TAB.name()));

                // The source value from the deeplink is passed through; a query key "source" is
                // overwritten here.
                params.putString("source", deeplinkData.source);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "ShopFragment",
                        1014
                );
                break;
            case "categories-page":
                // A false flag here means the dispatch step below will not clear the stack. Paths
                // that never set the flag behave the same, because getBoolean defaults to false.
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "CategoriesFragmentV2",
                        20002
                );
                break;
            // The three roaming settings paths share one screen and are told apart only by
            // "x-path", which holds the path after alias mapping.
            case "settings-roaming-status":
            case "settings-roaming-spending-alert":
            case "settings-roaming-cap":
                // if the caller passed Bundle.EMPTY, the roaming screen gets a fresh bundle for the path
                if (params == Bundle.EMPTY) {
                    params = new Bundle();
                }
                params.putString("x-path", path);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "RoamingUpdateFragment",
                        3017
                );
                break;
            case "plan-upgrade":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PlanListFragment",
                        65010
                );
                break;
            // Both ids are copied from the parsed deeplink data, not from the query string, and
            // overwrite any query keys of the same names.
            case "plan-upgrade-details":
                params.putString("plan_id", deeplinkData.planId);
                params.putString("promotion_id", deeplinkData.promotionId);
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PlanDetailsFragment",
                        65011
                );
                break;
            // The dashboard paths use the tag-first constructor form, passing false and screen id
            // 1001; only "tab" differs, fixed here to "multisim" and taken from the deeplink data
            // for "dashboard".
            case "multi-sim-dashboard":
                params.putString("show", deeplinkData.show);
                params.putString("tab", "multisim");

                deeplinkRequest = new DeeplinkRequest(
                        "j",
                        params,
                        false,
                        1001
                );
                break;
            case "dashboard":
                params.putString("show", deeplinkData.show);
                params.putString("utm_source", deeplinkData.utmSource);
                params.putString("link_type", deeplinkData.linkType);
                params.putString("product_id", deeplinkData.productId);
                params.putString("tab", deeplinkData.tab);

                deeplinkRequest = new DeeplinkRequest(
                        "j",
                        params,
                        false,
                        1001
                );
                break;
            // This constructor form takes no bundle, so any query pairs or caller parameters
            // collected in params are not passed on for this path.
            case "sphere":
                deeplinkRequest = new DeeplinkRequest(
                        "SphereFragment",
                        12000
                );
                break;
            // A null bundle is passed explicitly, so query pairs are dropped. At dispatch time the
            // params checks are skipped, and neither the stack clear nor the params update can
            // happen.
            case "profile":
                deeplinkRequest = new DeeplinkRequest(
                        null,
                        "IntlProfileFragment",
                        1002
                );
                break;
            case "shop":
                deeplinkRequest = new DeeplinkRequest(
                        "ShopFragment",
                        1014
                );
                break;
            case "contact-us":
                params.putBoolean("clear_all_fragments_from_stack", false);

                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "ContactUsFragment",
                        20001
                );
                break;
            case "promotion-banner":
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PromotionalBannerDialogFrag",
                        8000
                );
                break;
            case "canceltermination":
                deeplinkRequest = new DeeplinkRequest(
                        null,
                        "CancelTerminationFragment",
                        2050
                );
                break;
            case "referral":
                // Referral screens are built only for plain users. For anyone else the case leaves
                // deeplinkRequest null and no navigation happens.
                if (appConfig.isPlainUser()) {
                    params.putBoolean("clear_all_fragments_from_stack", false);
                    deeplinkRequest = new DeeplinkRequest(
                            params,
                            "ReferralsFragment",
                            15003
                    );
                }
                break;
            // The target tag is the empty string, so the isFragmentShown check below runs with "".
            // The url and auth flag come from the deeplink data.
            case "webview":
                params.putString("url", deeplinkData.url);
                params.putBoolean("addAuth", deeplinkData.addAuth);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "",
                        18001
                );
                break;
            // Opens screen 1001 at once with the collected params and a back-stack entry. No
            // DeeplinkRequest is made, so no stack clearing or delay applies.
            case "action-fullscreen-dialog":
                fragment.openScreen(
                        1001,
                        true,
                        params
                );
                break;
            case "bills":
                deeplinkRequest = new DeeplinkRequest(
                        "IntlBillFragment",
                        1004
                );
                break;
            case "notifications":
                params.putString("NAVIGATION_SOURCE", "Deeplink");
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "NotificationFragment2",
                        2002
                );
                break;
            // Like the full-screen dialog path, but first adds the add-on id and code from the
            // deeplink data before opening screen 1001 directly.
            case "payment/boost/status":
                params.putString("addon", deeplinkData.addonId);
                params.putString("code", deeplinkData.code);

                fragment.openScreen(
                        1001,
                        true,
                        params
                );

                break;
            case "help":
                // True makes the dispatch step call clearFragmentStack before posting the loop,
                // but only when IntlHelpFragment is not already shown.
                params.putBoolean("clear_all_fragments_from_stack", true);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "IntlHelpFragment",
                        1005
                );
                break;
            case "usage-logs":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "UsageLogsFragment",
                        30003
                );
                break;
            case "rewards-beta":
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "BadgesFragment",
                        30002
                );
                break;
            case "subscriptions":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "ManageSubscriptionsFrag",
                        1018
                );
                break;
            case "insurance-details":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "InsuranceV2Fragment",
                        50010
                );
                break;
            case "shop-insurance":
                // Yields -1 when the insurance tab is disabled, because this path, unlike the
                // offers path, does not check its flags first.
                params.putInt("shop_deeplink_path", shopTabNames.indexOf(SHOP_TABS.SELECT_INSURANCE_TAB.name()));
                params.putString("source", deeplinkData.source);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "ShopFragment",
                        1014
                );
                break;
            // Puts the promo code under "promo_code_input" and uses the tag-first constructor with
            // false and screen 1017.
            case "bonus/promocode/use":
                params.putString("promo_code_input", deeplinkData.code);
                deeplinkRequest = new DeeplinkRequest(
                        "b1",
                        params,
                        false,
                        1017
                );
                break;
            case "leaderboard":
                deeplinkRequest = new DeeplinkRequest(
                        "y",
                        2007,
                        2008
                );
                break;
            // The "_5gDashboardFragment" tag is passed as it stands; the stack is not cleared for
            // this target.
            case "5g-dashboard":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "_5gDashboardFragment",
                        8500
                );
                break;
            case "explore":
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "ExploreFragment",
                        2005
                );
                break;
            case "customize":
                deeplinkRequest = new DeeplinkRequest(
                        "CustomizePlanFragment",
                        1003
                );
                break;
            // The two customize sub-paths differ from plain "customize" in passing params. They
            // select tab 0 or tab 1 via "customize_tab_key", and the plus variant also carries the
            // add-on id.
            case "customize/base":
                // base plan
                params.putInt("customize_tab_key", 0);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "CustomizePlanFragment",
                        1003
                );
                break;
            case "customize/plus":
                // bolt on
                params.putString("addonId", deeplinkData.addonId);
                params.putInt("customize_tab_key", 1);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "CustomizePlanFragment",
                        1003
                );
                break;
            case "event":
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "CampaignEventsFragment",
                        2060
                );
                break;
            case "settings":
                deeplinkRequest = new DeeplinkRequest(
                        "IntlSettingsFragment",
                        1007
                );
                break;
            case "settings-about":
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "AboutFrag",
                        3002
                );
                break;
            case "settings/rates":
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "CountryFragment2",
                        5003
                );
                break;
            case "settings/updatepersonal":
                deeplinkRequest = new DeeplinkRequest(
                        "x0",
                        2006
                );
                break;
            case "settings/securityoptions":
                deeplinkRequest = new DeeplinkRequest(
                        "com.alsabex.selfcare.ui.fragment.i1",
                        1007,
                        3010
                );
                break;
            case "settings/updatecreditcard":
                params.putBoolean("IS_FROM_SETTINGS", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "t",
                        2004
                );
                break;
            case "settings/communications":
                deeplinkRequest = new DeeplinkRequest(
                        "MarketingSettingsFragment",
                        3023
                );
                break;
            case "settings/roamingalerts":
                deeplinkRequest = new DeeplinkRequest(
                        "RoamingUpdateFragment",
                        1007,
                        3015
                );
                break;
            case "claimrewards/proactivechurn":
                deeplinkRequest = new DeeplinkRequest(
                        null,
                        "CancelTerminationFragment",
                        2052
                );
                break;
            case "order-history":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "OrderHistoryFrag",
                        2061
                );
                break;
            case "port-in-status":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PortInStatusFragment",
                        2062
                );
                break;
            // Both paths re-check the same two flags that decide whether SELECT_OFFERS_TAB is in
            // shopTabNames, so when a request is built its index is never -1.
            case "shop/offers":
            case "subscription/offer":
                // When either flag is off, no request is built and the link does nothing.
                if (FeatureFlags.Companion.getInstance().isShopOffersTabEnabled()
                        && shopRc.isOffersTabEnabledV2()) {
                    params.putInt("shop_deeplink_path", shopTabNames.indexOf(SHOP_TABS.SELECT_OFFERS_TAB.name()));
                    deeplinkRequest = new DeeplinkRequest(
                            params,
                            "ShopFragment",
                            1014
                    );
                }
                break;
            case "voicemail-guide":
                params.putBoolean("clear_all_fragments_from_stack", true);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "VoicemailGuideFragment",
                        9100
                );
                break;
            // Each of category, section and article is added only when it is non-null and
            // non-empty, so the help screen never receives these keys with blank values.
            case "help/FAQ":
                String category = deeplinkData.category;
                if (!TextUtils.isEmpty(category)) {
                    params.putString("category", category);
                }

                String section = deeplinkData.section;
                if (!TextUtils.isEmpty(section)) {
                    params.putString("section", section);
                }

                String article = deeplinkData.articleId;
                if (!TextUtils.isEmpty(article)) {
                    params.putString("article", article);
                }

                deeplinkRequest = new DeeplinkRequest(
                        "IntlHelpFragment",
                        params,
                        true,
                        1005,
                        2011
                );
                break;
            case "help/email":
                deeplinkRequest = new DeeplinkRequest(
                        "IntlHelpFragment",
                        null,
                        0,
                        true,
                        1005,
                        2010
                );
                break;
            case "send-email-form":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "SendEmailTicketFragment",
                        13002
                );
                break;
            case "help/diagnostics":
                deeplinkRequest = new DeeplinkRequest(
                        "SpeedTestFragment",
                        1005,
                        5005
                );
                break;
            case "help/livechat":
                deeplinkRequest = new DeeplinkRequest(
                        "IntlHelpFragment",
                        null,
                        1000,
                        true,
                        1005,
                        13001
                );
                break;
            case "help/dataissuereporting":
                deeplinkRequest = new DeeplinkRequest(
                        "NetworkDiagnosisFragment",
                        1005,
                        2023
                );
                break;
            // Builds a fresh bundle, so the caller's parameters and any query pairs are not passed
            // to this target.
            case "bonus":
                Bundle params1 = new Bundle();
                int autoScroll = 0;
                // The section is compared ignoring case. "polling-game" scrolls to the game card
                // and passes the poll id, "referral" scrolls to the referral card, and any other
                // value, including null, leaves auto_scroll at 0.
                if ("polling-game".equalsIgnoreCase(deeplinkData.section)) {
                    autoScroll = BonusCardContainer.CardIds.GAME.getOrdering();
                    params1.putString("x-poll-id", deeplinkData.genericId);
                } else if ("referral".equalsIgnoreCase(deeplinkData.section)) {
                    autoScroll = BonusCardContainer.CardIds.REFERRAL.getOrdering();
                }
                params1.putInt("auto_scroll", autoScroll);
                deeplinkRequest = new DeeplinkRequest(
                        params1,
                        "j",
                        2007
                );
                break;
            case "referral-tab":
                if (appConfig.isPlainUser()) {
                    params.putBoolean("clear_all_fragments_from_stack", false);
                    deeplinkRequest = new DeeplinkRequest(
                            params,
                            "IntlReferralsFragment",
                            15003
                    );
                }
                break;
            case "dashboard-roaming":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "RoamingFragment",
                        9000
                );
                break;
            case "referral/leaderboard":
                if (appConfig.isPlainUser()) {
                    params.putBoolean("clear_all_fragments_from_stack", false);
                    deeplinkRequest = new DeeplinkRequest(
                            params,
                            "LeaderboardFragment",
                            15005
                    );
                }
                break;
            case "plan-usage":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PlanUsageBottomSheetFragment",
                        3201
                );
                break;
            case "profile-App-Tutorial":
                deeplinkRequest = new DeeplinkRequest(
                        null,
                        "OnboardingFragment",
                        3024
                );
                break;
            // Opens a page identified by pageID. Its parameters are stored as a Serializable, so
            // the type of quiltParams must be Serializable for the put to compile.
            case "page":
                params.putBoolean("clear_all_fragments_from_stack", false);
                params.putString("x-quilt-page-id", deeplinkData.pageID);
                params.putSerializable("x-quilt-page-params", deeplinkData.quiltParams);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "BaseQuiltFrag",
                        8888
                );
                break;
            case "cancel-personal-accident-insurance":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "BadgesFragment",
                        50007
                );
                break;
            // The telco tab index is passed without "source", unlike the phone and wfh shop paths.
            case "shop/telco":
                params.putInt("shop_deeplink_path", shopTabNames.indexOf(SHOP_TABS.SELECT_TELCO_TAB.name()));
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "ShopFragment",
                        1014
                );
                break;
            case "shop/phone":
                params.putInt("shop_deeplink_path", shopTabNames.indexOf(SHOP_TABS.SELECT_PHONE_TAB.name()));
                params.putString("source", deeplinkData.source);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "ShopFragment",
                        1014
                );
                break;
            case "shop/productdetails":
                params.putString("x-code", deeplinkData.productCode);
                params.putString("x-sku", deeplinkData.sku);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "EntertainerFragment",
                        1015
                );
                break;
            case "onboarding-opt-in":
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "BadgesFragment",
                        40000
                );
                break;
            case "family-plan-summary":
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PriveRiaHomeFragment",
                        65000
                );
                break;
            case "family-plan-details":
                // The member identifier from the deeplink data is stored under "MEMBERS_SIN" for
                // the details screen.
                params.putString("MEMBERS_SIN", deeplinkData.memberSin);
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PriveRiaDetailsFragment",
                        65001
                );
                break;
            case "family-plan-add-sims":
                params.putString("PARENT_SIN", deeplinkData.parentSin);
                params.putString("CHILD_SIN", deeplinkData.childSin);
                params.putBoolean("clear_all_fragments_from_stack", false);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PriveRiaAddSimsFragment",
                        65002
                );
                break;
            case "family-plan-order-summary":
                params.putBoolean("clear_all_fragments_from_stack", true);
                deeplinkRequest = new DeeplinkRequest(
                        params,
                        "PriveRiaOrderSummaryFragment",
                        65003
                );
                break;
            case "my/referrals":
                if (appConfig.isPlainUser()) {
                    params.putBoolean("clear_all_fragments_from_stack", false);
                    deeplinkRequest = new DeeplinkRequest(
                            params,
                            "MyReferralsFragment",
                            15004
                    );
                }
                break;
        }

        // A null request means either the path was handled directly, was gated off, or is unknown.
        // In each case only the web-only check below still runs.
        if (deeplinkRequest != null) {
            // The host reports whether a fragment with the request's tag is already on screen,
            // which decides between reusing it and creating it.
            if (fragment.isFragmentShown(deeplinkRequest.tag)) {
                //if host fragment is already displayed then dispatch the deeplink request again through the handler if it is dispatchable
                if (deeplinkRequest.dispatchable) {
                    // The last entry of screenIds is used. Example: a request carrying two ids
                    // posts a task with index 1, and a request with no ids posts nothing.
                    int index = deeplinkRequest.screenIds.length -1;
                    if ( index >=0 )
                        fragment.getHandler().postDelayed(new DeeplinkDispatchTask(fragment, deeplinkRequest, index),deeplinkRequest.delay);
                } else {
                            //Update params of the shown host fragment
                    if (deeplinkRequest.params != null) {
                        // The fragment found under the tag must be a BaseFragment, or the cast
                        // throws ClassCastException. If no fragment is found, the new params are
                        // dropped.
                        BaseFragment baseFragment = (BaseFragment) fragment.getHostFragmentManager().findFragmentByTag(deeplinkRequest.tag);
                        if (baseFragment != null) {
                          baseFragment.setParams(deeplinkRequest.params);
                        }
                    }
                }
            } else {
                //If host frag doesn't exist for now then create it
                    if (deeplinkRequest.params != null && deeplinkRequest.params.getBoolean("clear_all_fragments_from_stack")) {
                        fragment.clearFragmentStack();
                    }

                // Creation is deferred by retryDelay on the host's Handler. The loop object gets
                // the same request and host, so any stack clearing above has already run.
                fragment.getHandler().postDelayed(new DeeplinkDispatchLoop(deeplinkRequest, fragment), retryDelay);
            }
        }

        // Runs after any in-app navigation and does not depend on whether a request was built.
        // Such links are also passed by canonical URL to DeeplinkParser together with the
        // dashboard activity.
        if (deeplinkData.getWebOnly()) {
            DeeplinkParser.handleDeeplink(fragment.getDashboardActivity(), fragment, deeplinkData.canonicalUrl, null);
        }
    }

}
