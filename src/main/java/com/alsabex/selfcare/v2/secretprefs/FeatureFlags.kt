/*
 * Declares the root category's feature flags as an interface with no implementation.
 * FeatureFlagsFactory.create builds a runtime proxy for it, and PreferenceFragment reads the same
 * annotations by reflection to build switches. Each @FeatureFlag key is stored by
 * FeatureFlagDataStore in the "basic_prefs" file under the "basic_prefs_" prefix. A flag appears
 * on screen only when its method returns Boolean and its countries value passes
 * checkIfEnabledFor("au"). Methods whose return type carries @Category become links to nested
 * screens.
 */
package com.alsabex.selfcare.v2.secretprefs

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.ChuckerFlags
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags

@Category(name = "Feature Flags", sharedPrefName = FeatureFlags.PREF_NAME)
interface FeatureFlags {

    /**
     * The screen shows title and falls back to the method name only when title is empty, so the
     * trailing space here is displayed as is. defaultVal becomes the switch default.
     */
    @FeatureFlag(
        key = "IS_OWNER_CX",
        title = "is owner CX ",
        summary = "**Do not enabled for debug**, Instrumentation Owner Flag",
        countries = 1,
        defaultVal = true
    )
    fun isOwnerCX(): Boolean

    /**
     * Keys mix upper and lower case, and the stored key is the prefix plus the key exactly, so
     * case matters when matching overrides.
     */
    @FeatureFlag(
        key = "validate_api_call_with_token",
        title = "Validate Port in and Billing api",
        defaultVal = true
    )
    fun validateApiEnabled(): Boolean

    @FeatureFlag(
        key = "always_show_rating_dialog",
        title = "Always show rating dialog",
        defaultVal = false
    )
    fun alwaysShowRatingDialog(): Boolean

    @FeatureFlag(
        key = "ASK_TELEPHONY_PERMISSION",
        title = "Ask telephony permission",
        summary = "**Do not enabled for debug**",
        countries = 11,
        defaultVal = true
    )
    fun askTelephonyPermission(): Boolean

    @FeatureFlag(
        key = "is_sns_enabled",
        title = "Enable SNS for login",
        countries = 16,
        defaultVal = false
    )
    fun isSNSEnabled(): Boolean

    @FeatureFlag(
        key = "multisim_dashboard",
        title = "Multi sim dashboard",
        countries = 1,
        defaultVal = true
    )
    fun enableMultiSimDashboard(): Boolean

    @FeatureFlag(
        key = "banner_deeplink_for_plan_segmentation",
        title = "Plan Segmentation Deeplink Enabled",
        countries = 8,
        defaultVal = true
    )
    fun enabledPlanSegmentationDeeplink(): Boolean

    /**
     * Neither countries nor defaultVal is set, so both come from the annotation's own defaults, as
     * for pollGameResultEnabled and sphereTabEnabled below.
     */
    @FeatureFlag(
        key = "sphere_residential_address",
        title = "Enable Sphere Residential address",
        summary = "Sphere Orders enabled ask for Residential address for non NRIC/11B Users"
    )
    fun sphereResidentialAddressEnabled(): Boolean

    @FeatureFlag(
        key = "login_email",
        title = "Enable login with Email",
        summary = "Login with Email for now just for JP",
        countries = 16,
        defaultVal = true
    )
    fun loginEmailEnabled(): Boolean

    @FeatureFlag(
        key = "shop_order_v2",
        title = "Enable v2 shop/order API",
        countries = 16,
        defaultVal = true
    )
    fun shopOrderV2Enabled(): Boolean

    @FeatureFlag(
        key = "consent_enabled",
        title = "User must agree to TnC to be able to use the app",
        countries = 16,
        defaultVal = true
    )
    fun shouldShowConsentScreen(): Boolean

    @FeatureFlag(
        key = "logged_user_purchase",
        title = "Logged users purchase enabled",
        summary = "flag for JP to redirect nonTelco users to purchase Page",
        countries = 16,
        defaultVal = true
    )
    fun loggedUserPurchaseEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_SHOP_OFFERS_TAB",
        title = "Enable offers tab",
        summary = "App restart required",
        countries = 1,
        defaultVal = true
    )
    fun isShopOffersTabEnabled(): Boolean

    @FeatureFlag(
        key = "stripe_update",
        title = "Stripe Card Update",
        countries = 21,
        defaultVal = true
    )
    fun stripeEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_NETWORK_DIAGNOSIS",
        title = "Feature Network diagnosis",
        summary = "**Do not enabled for debug**",
        countries = 6,
        defaultVal = true
    )
    fun isNetworkDiagnosisEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_POLL_NOTIFICATION",
        title = "Feature poll notification",
        summary = "**Do not enabled for debug**",
        countries = 3,
        defaultVal = true
    )
    fun isPollNotificationEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_AUTO_BOOST",
        title = "Feature auto boost",
        summary = "**Do not enabled for debug**",
        countries = 9,
        defaultVal = true
    )
    fun isAutoBoostEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_ROAMING_DATA_BOOST",
        title = "Feature Roaming data boost",
        summary = "**Do not enabled for debug**",
        countries = 9,
        defaultVal = true
    )
    fun isRoamingDataBoostEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_OPT_IN_POPUP",
        title = "Feature OPT in popup",
        summary = "**Do not enabled for debug**",
        countries = 9,
        defaultVal = true
    )
    fun isOPTInPopupEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_BOOST",
        title = "Feature boost",
        summary = "**Do not enabled for debug**",
        countries = 13,
        defaultVal = true
    )
    fun isBoostEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_CLEVER_TAP",
        title = "Feature clever tap enabled",
        summary = "**Do not enabled for debug**, missing parameter on different configurations",
        countries = 23,
        defaultVal = true
    )
    fun isCleverTapEnabled(): Boolean

    @FeatureFlag(
        key = "FEATURE_CLICKSTREAM_V2",
        title = "Clickstream V2 instrumentation enabled",
        summary = "Enable clickstream v2 for instrumentation",
        countries = 17,
        defaultVal = true
    )
    fun isClickstreamV2Enabled(): Boolean

    @FeatureFlag(
        key = "insurance_tab",
        title = "Enable Insurance tab",
        summary = "App restart required",
        countries = 1,
        defaultVal = true
    )
    fun insuranceTabEnabled(): Boolean

    /**
     * The trailing comma after title is legal in Kotlin annotation arguments.
     */
    @FeatureFlag(
        key = "FEATURE_POLL_GAME_RESULT",
        title = "Enable navigation to poll game result",
    )
    fun pollGameResultEnabled(): Boolean

    @FeatureFlag(
        key = "sphere_alpha_test_users",
        title = "Enable Sphere tab",
        summary = "App restart required"
    )
    fun sphereTabEnabled(): Boolean

    fun showJuiceFlags(): JuiceFlags

    fun showQuiltUseFlags(): QuiltUseFlags

    fun showLoginFlags(): LoginFlags

    fun showHttpFlags(): ChuckerFlags

    companion object {

        /**
         * A compile-time constant, so it can be an annotation argument. It names the file and,
         * with an underscore, forms the key prefix, so changing it leaves every stored override
         * unread.
         */
        const val PREF_NAME = "basic_prefs"

        /**
         * Builds a fresh proxy on every call. FeatureFlagsFactory.init must run first, or reading
         * its lateinit context throws.
         */
        fun getInstance(): FeatureFlags {
            return FeatureFlagsFactory.create()
        }
    }
}
