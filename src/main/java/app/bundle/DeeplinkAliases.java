package app.bundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The deep-link paths that DeeplinkManager opens, each under its lower-case form, so that a link
 * in any case reaches the path as the manager spells it, and under its last segment, which
 * DeeplinkParser looks up in a link whose whole path is none of them.
 */
public final class DeeplinkAliases {
    public static final Map<String, String> ALIASES = new HashMap<>();

    static {
        String[] paths = {
            "wfh-special", "categories-page", "settings-roaming-status", "settings-roaming-spending-alert",
            "settings-roaming-cap", "plan-upgrade", "plan-upgrade-details", "multi-sim-dashboard",
            "dashboard", "sphere", "profile", "shop",
            "contact-us", "promotion-banner", "canceltermination", "referral",
            "webview", "action-fullscreen-dialog", "bills", "notifications",
            "payment/boost/status", "help", "usage-logs", "rewards-beta",
            "subscriptions", "insurance-details", "shop-insurance", "bonus/promocode/use",
            "leaderboard", "5g-dashboard", "explore", "customize",
            "customize/base", "customize/plus", "event", "settings",
            "settings-about", "settings/rates", "settings/updatepersonal", "settings/securityoptions",
            "settings/updatecreditcard", "settings/communications", "settings/roamingalerts", "claimrewards/proactivechurn",
            "order-history", "shop/offers", "subscription/offer", "voicemail-guide",
            "help/FAQ", "help/email", "send-email-form", "help/diagnostics",
            "help/livechat", "help/dataissuereporting", "bonus", "referral-tab",
            "dashboard-roaming", "referral/leaderboard", "plan-usage", "profile-App-Tutorial",
            "page", "cancel-personal-accident-insurance", "shop/telco", "shop/phone",
            "shop/productdetails", "onboarding-opt-in", "family-plan-summary", "family-plan-details",
            "family-plan-add-sims", "family-plan-order-summary", "my/referrals", "port-in-status"
        };
        for (String path : paths) {
            ALIASES.put(path.toLowerCase(Locale.ROOT), path);
        }
        // DeeplinkParser looks a link's last segment up ("settings/communications" by "communications")
        for (String path : paths) {
            ALIASES.putIfAbsent(path.substring(path.lastIndexOf('/') + 1), path);
        }
    }
}
