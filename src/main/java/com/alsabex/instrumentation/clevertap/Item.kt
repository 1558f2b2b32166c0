/*
 * Lists the tracked interface targets, each bound to a string resource whose text, not the
 * constant's name, is the value reported. Constants are grouped by feature area, with blank lines
 * between groups. The only behaviour is getLocalizedText, which resolves the resource through the
 * Context passed in. The result therefore follows that Context's locale and configuration and is
 * looked up again on every call.
 */
package com.alsabex.instrumentation.clevertap

import android.content.Context
import com.alsabex.selfcare.au.R

/**
 * resValue stays private, so callers never see the raw id and can reach the text only through
 * getLocalizedText.
 */
enum class Item(
    private val resValue: Int
) {
    /**
     * Each group shares a resource-name prefix, but the constant name need not match its resource,
     * and only the resource decides the reported string.
     */
    BillsICExpand(R.string.ct_what_bills_ic_expand),
    BillsClickFromDashboard(R.string.ct_what_bills_click_from_dashboard),
    BillsChangeCC(R.string.ct_what_bills_change_cc),
    BillsChangeCCCancel(R.string.ct_what_bills_cancel_change_cc),
    BillsChangeEmail(R.string.ct_what_bills_change_email),
    BillsSendEmail(R.string.ct_what_bills_send_email),
    BillsViewPdf(R.string.ct_what_bills_view_pdf),

    VasBoostClick(R.string.ct_what_vas_boost_click),
    VasBoostBuy(R.string.ct_what_vas_boost_buy),
    VasAddonSub(R.string.ct_what_vas_ao_sub),
    VasAddonUnsub(R.string.ct_what_vas_ao_unsub),
    VasProductClose(R.string.ct_what_vas_product_close),
    VasRevampAddonSeeMore(R.string.ct_what_revamp_vas_addon_seemore),

    SettingsAutoboostOff(R.string.ct_what_settings_autoboost_off),
    SettingsAutoboostOn(R.string.ct_what_settings_autoboost_on),
    VoucherGotoWeb(R.string.ct_what_voucher_goto_web),
    VoucherMarkUsed(R.string.ct_what_voucher_mark_used),

    CancelTermination(R.string.ct_what_cancel_termination),

    /**
     * CTermCancel and CancelTermination above point at different resources, ct_what_cancel_term
     * and ct_what_cancel_termination, so they produce different texts despite their similar names.
     */
    CTermCancel(R.string.ct_what_cancel_term),
    CTermPerk(R.string.ct_what_cancel_term_perk),
    PChurnCancel(R.string.ct_what_pchurn_cancel),
    PChurnPerk(R.string.ct_what_pchurn_perk),

    Referral(R.string.ct_what_referral),
    ReferralRewardsClick(R.string.ct_what_referral_rewards),
    ReferralShareTwAu(R.string.ct_what_referral_share_twau),
    ReferralShareSg(R.string.ct_what_referral_share_sg),

    ShopOffers(R.string.ct_what_shop_offers),
    ShopOffersProduct(R.string.ct_what_shop_offers_product),
    ShopPurchasePopup(R.string.ct_what_shop_purchase_popup),
    ShopConfirmPurchase(R.string.ct_what_shop_confirm_purchase),
    ShopConfirmPurchasePopup(R.string.ct_what_shop_confirm_purchase_popup),
    ShopPayGClose(R.string.ct_what_shop_payg_close),
    ShopPayGSettings(R.string.ct_what_shop_payg_settings),
    ShopPhone(R.string.ct_what_shop_phone),

    ToolbarHelp(R.string.ct_what_toolbar_help),
    ToolbarNotifs(R.string.ct_what_toolbar_notifs),

    HelpTelco(R.string.ct_what_help_telco),
    HelpDynamicFaq(R.string.ct_what_help_dynamic_faq),
    HelpArticleClick(R.string.ct_what_help_article_click),
    HelpCategoryClick(R.string.ct_what_help_category_click),
    HelpSectionClick(R.string.ct_what_help_section_click),
    HelpContactUs(R.string.ct_what_help_contact_us),
    HelpNeedMore(R.string.ct_what_help_need_more),
    HelpLiveChat(R.string.ct_what_help_livechat),
    HelpVoicemail(R.string.ct_what_help_voicemail),
    HelpEmail(R.string.ct_what_help_email),

    SearchClick(R.string.ct_what_search_click),
    /**
     * SearchSubmit reads ct_what_search_enter and SearchCantFind below reads a help resource, so
     * renaming these constants leaves the reported text unchanged.
     */
    SearchSubmit(R.string.ct_what_search_enter),
    SearchResult(R.string.ct_what_search_result),
    SearchCantFind(R.string.ct_what_help_cannot_find),

    DashboardNonTelco(R.string.ct_what_dashboard_nontelco),
    DashboardTelco(R.string.ct_what_dashboard_telco),
    RevampDashboardTelco(R.string.ct_what_revamp_dashboard_telco),
    RoamingDashboard(R.string.ct_what_dashboard_roaming),

    DashboardMyPlanExpand(R.string.ct_what_dashboard_my_plan_expand),
    RevampPlanDetails(R.string.ct_what_revamp_plan_details),
    DashboardBaseIButton(R.string.ct_what_dashboard_base_i_button),

    /**
     * Profile resolves the telco-specific profile resource, ct_what_profile_telco.
     */
    Profile(R.string.ct_what_profile_telco),
    ProfileBuyDevice(R.string.ct_what_profile_buy_device),
    ProfileEditNickname(R.string.ct_what_profile_edit_nickname),
    ProfileEditEmail(R.string.ct_what_profile_edit_email),

    PollingGame(R.string.ct_what_polling_game),
    PollingGameVote(R.string.ct_what_polling_game_vote),
    PollingGameShareRes(R.string.ct_what_polling_game_share_res),
    PollingGameShareQues(R.string.ct_what_polling_game_share_ques),

    DiscoverArticleRemind(R.string.ct_what_discover_article_remind),
    DiscoverArticleShare(R.string.ct_what_discover_article_share),
    DiscoverArticlePurchase(R.string.ct_what_discover_article_purchase),

    DiscoverExplore(R.string.ct_what_discover_explore),

    /**
     * The constants from here to PortInScreen are named after generic widgets, dialogs and screens
     * rather than one feature area.
     */
    Banner(R.string.ct_what_banner),
    Tile(R.string.ct_what_tile),
    Button(R.string.ct_what_button),
    TextField(R.string.ct_what_text_field),
    Text(R.string.ct_what_text),
    Icon(R.string.ct_what_icon),
    Close(R.string.ct_what_close),
    ButtonPrimary(R.string.ct_what_button_primary),
    ButtonSecondary(R.string.ct_what_button_secondary),
    ButtonTertiary(R.string.ct_what_button_tertiary),
    Customize(R.string.ct_what_customize),
    AppRating(R.string.ct_what_app_rating_dialog),
    AppRatingDismiss(R.string.ct_what_app_rating_dialog_dismiss),
    AppRatingPopup(R.string.ct_what_app_rating_pop_up),
    PortInScreen(R.string.ct_what_port_in_screen),

    Quests(R.string.ct_what_quests),
    QuestsDirectRewardPopup(R.string.ct_what_quests_rewards_direct_popup),
    QuestsNonDirectRewardPopup(R.string.ct_what_quests_non_direct_rewards_popup),
    QuestsChallengeDescPopup(R.string.ct_what_quests_challenge_desc_popup),

    /**
     * The PriveRia constants resolve family-plan resources, so the reported text follows those
     * resource names.
     */
    PriveRiaPurchase(R.string.ct_what_family_plan_purchase),
    PriveRiaDeliveryInfo(R.string.ct_what_family_plan_delivery_info),
    PriveRiaSummary(R.string.ct_what_family_plan_summary),
    PriveRiaTrackMyOrder(R.string.ct_what_family_plan_track_my_order),
    PriveRiaOrderConfirmationPopUp(R.string.ct_what_family_plan_order_confirmation_popup),
    /**
     * The semicolon ends the constant list and is required because a member function follows; the
     * trailing comma before it is allowed.
     */
    ;

    /**
     * Calls Context.getString with resValue on every call; a missing resource throws
     * Resources.NotFoundException, and Contexts with different locales can return different text.
     */
    fun getLocalizedText(context: Context) = context.getString(resValue)
}
