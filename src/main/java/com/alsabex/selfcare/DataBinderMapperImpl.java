/*
 * Maps Android layout resource ids to the data-binding class that wraps a view inflated from that
 * layout. A static SparseIntArray, filled once when the class loads, turns each of 126 registered
 * R.layout ids into a local number from 1 to 126. getDataBinder looks that number up, checks that
 * the view's tag names the same layout, and constructs the matching binding, handing numbers above
 * 100 on to createBindingForTag. getLayoutId goes the other way, from a tag string back to a
 * registered layout id through reflection on R.layout. The mapper also names one library mapper as
 * its dependency and keeps no per-instance state.
 */
package com.alsabex.selfcare;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.foundation.text.StringConcat;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.FragmentEmailSetBinding;
import app.databinding.IntlBillsAuServiceItemBinding;
import app.databinding.IntlLayoutProfileBinding;
import app.databinding.RowNestedArticlesLayoutBinding;
import app.databinding.FragmentSphereBaseSuccessBinding;
import app.databinding.FragmentSpherePinResetLinkSentBinding;
import app.databinding.LayoutBonusFragmentBinding;
import app.databinding.LayoutNetworkDiagnosisBinding;
import app.databinding.LayoutRomaingItemBinding;
import app.databinding.ActivityFaqListBinding;
import app.databinding.FragmentLeaderboardBinding;
import app.databinding.IntlBillsEmailItemBinding;
import app.databinding.IntlListHeaderViewBinding;
import app.databinding.LayoutBonusGameBinding;
import app.databinding.RowSectionsListLayoutBinding;
import app.databinding.FragmentSphereCardConfirmationBinding;
import app.databinding.FragmentSpherePinResetLockBinding;
import app.databinding.TextLabelBinding;
import app.databinding.CompletionBinding;
import app.databinding.TimingsListBinding;
import app.databinding.BillSummaryEmailBinding;
import app.databinding.LeaderboardBinding;
import app.databinding.BillSummaryTitleBinding;
import app.databinding.AutoDebitPaymentBinding;
import app.databinding.ToolbarLayoutBinding;
import app.databinding.FragmentSphereCardOrderV2Binding;
import app.databinding.FragmentSphereSuccessActivationBinding;
import app.databinding.LayoutCampaignEventBinding;
import app.databinding.LayoutNetworkDiagnosisDataBalanceStepBinding;
import app.databinding.LayoutStripeCardFragmentBinding;
import app.databinding.BottomSheetTelcoShopBinding;
import app.databinding.FragmentManageSubscriptionsBinding;
import app.databinding.IntlBillsPayNowItemBinding;
import app.databinding.IntlSettingsAboutCardBinding;
import app.databinding.SingleListBindingImpl;
import app.databinding.TempBlockedBindingImpl;
import app.databinding.ChatHelpBindingImpl;
import app.databinding.InternetConnectivityBindingImpl;
import app.databinding.UpcomingBillBindingImpl;
import app.databinding.ItemDetailBindingImpl;
import app.databinding.RecyclerListBindingImpl;
import app.databinding.BillHistoryItemBindingImpl;
import app.databinding.ItemLeaderListBinding;
import app.databinding.FragmentSphereDashboardBinding;
import app.databinding.FragmentSphereTopupBinding;
import app.databinding.LayoutChatHelpFaqItemBinding;
import app.databinding.LayoutNetworkDiagnosisPlanSubscriptionStepBinding;
import app.databinding.LayoutUpComingBillsBinding;
import app.databinding.DialogNpsBinding;
import app.databinding.FragmentOtpEmailBinding;
import app.databinding.IntlCurrentBillsItemFooterBinding;
import app.databinding.ItemSphereCountryBinding;
import app.databinding.LayoutUsedPromoItemBinding;
import app.databinding.FragmentSphereDashboardIntroBinding;
import app.databinding.FragmentSphereTopupStatusBinding;
import app.databinding.LayoutDeliveryReasonBindingImpl;
import app.databinding.LayoutNetworkDiagnosisSpeedTestStepBinding;
import app.databinding.DialogTwoButtonsImageBinding;
import app.databinding.FragmentReferralContactBroadcastBinding;
import app.databinding.IntlCurrentBillsItemHeaderBinding;
import app.databinding.ItemSphereIntroFeatureBinding;
import app.databinding.ListButtonFooterViewBinding;
import app.databinding.FragmentSphereDeleteAccountConfirmBinding;
import app.databinding.FragmentSphereTransactionsBinding;
import app.databinding.ItemSphereMngacctSimpleBinding;
import app.databinding.LayoutDeliveryTimeSlotBindingImpl;
import app.databinding.LayoutNetworkDiagnosisStartBinding;
import app.databinding.FaqContactUsItemBinding;
import app.databinding.FragmentSectionsBinding;
import app.databinding.IntlHelpFeaturedItemBinding;
import app.databinding.ItemSphereMngacctSwitchedBinding;
import app.databinding.ListItemCountryHeaderBinding;
import app.databinding.FragmentSphereEmailConfirmationBinding;
import app.databinding.FragmentSphereUnlockCardSuccessBindingImpl;
import app.databinding.SupportFaqBinding;
import app.databinding.SettingsTitleCardBinding;
import app.databinding.ToolbarRefreshBinding;
import app.databinding.RecyclerCardBinding;
import app.databinding.DialogContentBinding;
import app.databinding.MenuItemCardBinding;
import app.databinding.ItemSphereTransactionBinding;
import app.databinding.ErrorStateBinding;
import app.databinding.VerifyEmailBinding;
import app.databinding.RecyclerOnlyBinding;
import app.databinding.LayoutPromoCodesListBinding;
import app.databinding.NetworkErrorMvvmLayoutv2Binding;
import app.databinding.FragmentBaseMvvmBinding;
import app.databinding.FragmentSpeedTestBinding;
import app.databinding.FragmentSphereMainBinding;
import app.databinding.FragmentUsageLogsBinding;
import app.databinding.IntlHelpSettingsItemBinding;
import app.databinding.LayoutAccountSuspensionBinding;
import app.databinding.LayoutAvailPromoItemBinding;
import app.databinding.LayoutFirstBillInfoBinding;
import app.databinding.TabsBinding;
import app.databinding.ProgressBinding;
import app.databinding.FaqBinding;
import app.databinding.AccountBlockedBinding;
import app.databinding.ListBinding;
import app.databinding.WebViewBinding;
import app.databinding.HelpTopicBinding;
import app.databinding.BillHistoryBinding;
import app.databinding.SingleTextBinding;
import app.databinding.LayoutReportDiagnosisBinding;
import app.databinding.PendingCardBillsLayoutBinding;
import app.databinding.FragmentConsentWebviewBinding;
import app.databinding.FragmentSphereActivatePhysicalCardBinding;
import app.databinding.FragmentSphereOrderConfirmationBinding;
import app.databinding.IntlBillBannerItemBinding;
import app.databinding.IntlHelpTicketsBinding;
import app.databinding.FragmentSphereActiveBiometricBinding;
import app.databinding.LayoutBillInstantChargesBinding;
import app.databinding.LayoutInstantChargesItemBinding;
import app.databinding.LayoutRoamingActivationBinding;
import app.databinding.RowCategoriesListLayoutBinding;
import app.databinding.FragmentContactUsBinding;
import app.databinding.FragmentSpherePinBaseBinding;
import app.databinding.IntlBillHistoryItemBinding;
import app.databinding.IntlLayoutBillFragmentBinding;
import app.databinding.RowContactUsListLayoutBinding;
import app.databinding.FragmentSphereBaseLoadingBinding;
import app.databinding.FragmentSpherePinResetConfirmBinding;
import app.databinding.LayoutBillsViewMoreBinding;
import app.databinding.LayoutManualDiagnosisBinding;
import app.databinding.LayoutRoamingFooterBinding;
import app.databinding.FragmentDiscountAddonDialogBinding;

/**
 * A layout gets a binding only when it has both a put in the static initializer and a case label
 * with the same local number, either in getDataBinder or in createBindingForTag. A map entry with
 * no matching label lands in a default branch and yields null. A label with no map entry can never
 * be reached from getDataBinder, although the public createBindingForTag can still be called with
 * it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are local numbers 1 to 126, in the order the
     * initializer lists them. Zero must never be used as a value, because SparseIntArray.get
     * returns 0 for a missing key and every reader here treats 0 as meaning the layout is not a
     * binding layout. This class writes the map only in its static initializer.
     */
    public static final SparseIntArray layoutIdMap;

    /**
     * Holds no fields of its own. Every lookup reads the static layoutIdMap, and Java runs the
     * class initializer that fills it before any constructor can run.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Builds a fresh one-element list on each call, holding the mapper from the data-binding base
     * adapters library. Listing it as a dependency is how that library's mapper is loaded
     * alongside this one, and it is the only dependency this method names.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single mapper added next. The list is new on every call, so
        // a caller that changes it does not affect later results.
        ArrayList result = new ArrayList(1);
        // A new instance is created per call rather than cached, and this mapper keeps no
        // reference to it afterwards.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one inflated root view in three steps. First it translates layoutId
     * to a local number through layoutIdMap, then it requires a tag on the view, then it picks the
     * case for that number and compares the tag with the exact string that layout carries. It
     * returns null only for layouts this mapper does not register; a registered layout whose tag
     * is missing or mismatched throws instead. Example: R.layout.dialog_nps gives 5, and a view
     * tagged "layout/dialog_nps_0" yields a new DialogNpsBinding.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it lacks. An id from another module, or any int
        // not put in the static initializer, therefore gives 0 here rather than failing.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // Only positive local numbers are registered, so this test separates this app's binding
        // layouts from everything else. The else path never reads the view's tag and drops
        // straight to the final return null.
        if (localizedLayoutId > 0) {
            // The tag is read once and reused, first for the null test and then for the one string
            // comparison in the chosen case. It is typed Object, so a tag that is not a String
            // gets past this point and then fails the equals check in its case.
            Object tag = view.getTag();
            // Only views whose layout is registered reach this test. An unregistered view with no
            // tag returns null instead of throwing.
            if (tag == null) {
                // A registered layout whose root carries no tag cannot be matched to a binding
                // class, so the call stops with an unchecked exception instead of returning null.
                // A null return would look the same as a layout this mapper does not handle.
                throw new RuntimeException("view must have a tag");
            } else {
                // Switching on the local number keeps the labels small and dense. Numbers 1 to 100
                // have labels in this switch. Java matches labels by value, so the default label
                // placed after case 50 still catches only the numbers that have no label of their
                // own, which here means 101 and above.
                switch (localizedLayoutId) {
                    // Each case follows one pattern. If the tag equals "layout/<name>_0", a new
                    // binding of that layout's class is returned; otherwise an
                    // IllegalArgumentException names the layout and includes the received tag.
                    // Every case ends in a return or a throw, so none falls through into the next
                    // label.
                    case 1:
                        // The literal is the receiver of equals, so a non-String tag, or a tag
                        // that differs in any character such as a missing _0 suffix, gives false
                        // rather than an exception and goes on to the throw below.
                        if ("layout/activity_faq_list_0".equals(tag)) {
                            // Each call constructs a new binding object and nothing is cached.
                            // Calling this twice for the same view gives two separate bindings.
                            return new ActivityFaqListBinding(bindingComponent, view);
                        }
                        // Reached only for a non-null tag that does not match. The message is
                        // built through StringConcat.concat from the fixed text and the received
                        // tag, so the wrong value appears in the error.
                        throw new IllegalArgumentException(StringConcat.concat("The tag for activity_faq_list is invalid. Received: ", tag));
                    // The binding class here is not named after the layout: bills_usage_logs_item
                    // is bound by BillSummaryEmailBinding. Several later cases pair layouts and
                    // classes in the same way, so renaming either side needs this case updated by
                    // hand; the class cannot be worked out from the layout name.
                    case 2:
                        if ("layout/bills_usage_logs_item_0".equals(tag)) {
                            return new BillSummaryEmailBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for bills_usage_logs_item is invalid. Received: ", tag));
                    case 3:
                        if ("layout/bottom_sheet_telco_shop_0".equals(tag)) {
                            return new BottomSheetTelcoShopBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for bottom_sheet_telco_shop is invalid. Received: ", tag));
                    // cc_offline_roaming_help_platform_list_item is bound by
                    // ItemDetailBindingImpl. Impl-suffixed classes are constructed here with the
                    // same two arguments as the other bindings, the component and the root view.
                    case 4:
                        if ("layout/cc_offline_roaming_help_platform_list_item_0".equals(tag)) {
                            return new ItemDetailBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for cc_offline_roaming_help_platform_list_item is invalid. Received: ", tag));
                    case 5:
                        if ("layout/dialog_nps_0".equals(tag)) {
                            return new DialogNpsBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for dialog_nps is invalid. Received: ", tag));
                    case 6:
                        if ("layout/dialog_two_buttons_image_0".equals(tag)) {
                            return new DialogTwoButtonsImageBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for dialog_two_buttons_image is invalid. Received: ", tag));
                    case 7:
                        if ("layout/faq_contact_us_item_0".equals(tag)) {
                            return new FaqContactUsItemBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for faq_contact_us_item is invalid. Received: ", tag));
                    // fragment_base_layout_v2 is bound by ToolbarRefreshBinding, and
                    // fragment_base_mvvm in the next case by FragmentBaseMvvmBinding. The two
                    // similar names map to unrelated class names, so each pairing has to be
                    // checked on its own.
                    case 8:
                        if ("layout/fragment_base_layout_v2_0".equals(tag)) {
                            return new ToolbarRefreshBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_base_layout_v2 is invalid. Received: ", tag));
                    case 9:
                        if ("layout/fragment_base_mvvm_0".equals(tag)) {
                            return new FragmentBaseMvvmBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_base_mvvm is invalid. Received: ", tag));
                    // fragment_categories is bound by FaqBinding. The tag literal still uses the
                    // layout name, so the string must follow the layout file while the constructor
                    // follows the binding class.
                    case 10:
                        if ("layout/fragment_categories_0".equals(tag)) {
                            return new FaqBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_categories is invalid. Received: ", tag));
                    case 11:
                        if ("layout/fragment_consent_webview_0".equals(tag)) {
                            return new FragmentConsentWebviewBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_consent_webview is invalid. Received: ", tag));
                    case 12:
                        if ("layout/fragment_contact_us_0".equals(tag)) {
                            return new FragmentContactUsBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_contact_us is invalid. Received: ", tag));
                    case 13:
                        if ("layout/fragment_discount_addon_dialog_0".equals(tag)) {
                            return new FragmentDiscountAddonDialogBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_discount_addon_dialog is invalid. Received: ", tag));
                    case 14:
                        if ("layout/fragment_email_set_0".equals(tag)) {
                            return new FragmentEmailSetBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_email_set is invalid. Received: ", tag));
                    case 15:
                        if ("layout/fragment_leaderboard_0".equals(tag)) {
                            return new FragmentLeaderboardBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_leaderboard is invalid. Received: ", tag));
                    case 16:
                        if ("layout/fragment_leaders_list_0".equals(tag)) {
                            return new LeaderboardBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_leaders_list is invalid. Received: ", tag));
                    case 17:
                        if ("layout/fragment_manage_subscriptions_0".equals(tag)) {
                            return new FragmentManageSubscriptionsBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_manage_subscriptions is invalid. Received: ", tag));
                    // fragment_order_history is bound by RecyclerListBindingImpl. Only the tag's
                    // layout name decides the match; the class is fixed per case.
                    case 18:
                        if ("layout/fragment_order_history_0".equals(tag)) {
                            return new RecyclerListBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_order_history is invalid. Received: ", tag));
                    // Trace: a view tagged "layout/fragment_otp_email_0" passed with
                    // R.layout.fragment_otp_email maps to 19, reaches this label, and equals is
                    // true, so a FragmentOtpEmailBinding is returned. If the same view were passed
                    // with R.layout.fragment_email_set instead, the map would give 14, case 14
                    // would compare against "layout/fragment_email_set_0", and the call would
                    // throw. The layoutId and the tag must describe the same layout.
                    case 19:
                        if ("layout/fragment_otp_email_0".equals(tag)) {
                            return new FragmentOtpEmailBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_otp_email is invalid. Received: ", tag));
                    case 20:
                        if ("layout/fragment_referral_contact_broadcast_0".equals(tag)) {
                            return new FragmentReferralContactBroadcastBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_referral_contact_broadcast is invalid. Received: ", tag));
                    case 21:
                        if ("layout/fragment_sections_0".equals(tag)) {
                            return new FragmentSectionsBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sections is invalid. Received: ", tag));
                    case 22:
                        if ("layout/fragment_shop_subscriptions_0".equals(tag)) {
                            return new RecyclerCardBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_shop_subscriptions is invalid. Received: ", tag));
                    case 23:
                        if ("layout/fragment_speed_test_0".equals(tag)) {
                            return new FragmentSpeedTestBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_speed_test is invalid. Received: ", tag));
                    case 24:
                        if ("layout/fragment_sphere_account_blocked_0".equals(tag)) {
                            return new AccountBlockedBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_account_blocked is invalid. Received: ", tag));
                    case 25:
                        if ("layout/fragment_sphere_activate_physical_card_0".equals(tag)) {
                            return new FragmentSphereActivatePhysicalCardBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_activate_physical_card is invalid. Received: ", tag));
                    case 26:
                        if ("layout/fragment_sphere_active_biometric_0".equals(tag)) {
                            return new FragmentSphereActiveBiometricBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_active_biometric is invalid. Received: ", tag));
                    case 27:
                        if ("layout/fragment_sphere_base_loading_0".equals(tag)) {
                            return new FragmentSphereBaseLoadingBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_base_loading is invalid. Received: ", tag));
                    case 28:
                        if ("layout/fragment_sphere_base_success_0".equals(tag)) {
                            return new FragmentSphereBaseSuccessBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_base_success is invalid. Received: ", tag));
                    case 29:
                        if ("layout/fragment_sphere_card_confirmation_0".equals(tag)) {
                            return new FragmentSphereCardConfirmationBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_card_confirmation is invalid. Received: ", tag));
                    case 30:
                        if ("layout/fragment_sphere_card_order_v2_0".equals(tag)) {
                            return new FragmentSphereCardOrderV2Binding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_card_order_v2 is invalid. Received: ", tag));
                    // fragment_sphere_countries is bound by SingleListBindingImpl, another layout
                    // whose binding class is named for its content rather than its layout.
                    case 31:
                        if ("layout/fragment_sphere_countries_0".equals(tag)) {
                            return new SingleListBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_countries is invalid. Received: ", tag));
                    case 32:
                        if ("layout/fragment_sphere_dashboard_0".equals(tag)) {
                            return new FragmentSphereDashboardBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_dashboard is invalid. Received: ", tag));
                    case 33:
                        if ("layout/fragment_sphere_dashboard_intro_0".equals(tag)) {
                            return new FragmentSphereDashboardIntroBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_dashboard_intro is invalid. Received: ", tag));
                    case 34:
                        if ("layout/fragment_sphere_delete_account_confirm_0".equals(tag)) {
                            return new FragmentSphereDeleteAccountConfirmBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_delete_account_confirm is invalid. Received: ", tag));
                    case 35:
                        if ("layout/fragment_sphere_email_confirmation_0".equals(tag)) {
                            return new FragmentSphereEmailConfirmationBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_email_confirmation is invalid. Received: ", tag));
                    // fragment_sphere_email_verification is bound by VerifyEmailBinding, while
                    // fragment_sphere_email_confirmation in the case above uses
                    // FragmentSphereEmailConfirmationBinding. The two neighbouring layouts must
                    // not be confused when editing.
                    case 36:
                        if ("layout/fragment_sphere_email_verification_0".equals(tag)) {
                            return new VerifyEmailBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_email_verification is invalid. Received: ", tag));
                    case 37:
                        if ("layout/fragment_sphere_main_0".equals(tag)) {
                            return new FragmentSphereMainBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_main is invalid. Received: ", tag));
                    // fragment_sphere_manage_account is bound by ListBinding. Its row layouts
                    // item_sphere_mngacct_simple and item_sphere_mngacct_switched have their own
                    // cases, 75 and 76.
                    case 38:
                        if ("layout/fragment_sphere_manage_account_0".equals(tag)) {
                            return new ListBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_manage_account is invalid. Received: ", tag));
                    case 39:
                        if ("layout/fragment_sphere_order_confirmation_0".equals(tag)) {
                            return new FragmentSphereOrderConfirmationBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_order_confirmation is invalid. Received: ", tag));
                    case 40:
                        if ("layout/fragment_sphere_pin_base_0".equals(tag)) {
                            return new FragmentSpherePinBaseBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_pin_base is invalid. Received: ", tag));
                    case 41:
                        if ("layout/fragment_sphere_pin_reset_confirm_0".equals(tag)) {
                            return new FragmentSpherePinResetConfirmBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_pin_reset_confirm is invalid. Received: ", tag));
                    case 42:
                        if ("layout/fragment_sphere_pin_reset_link_sent_0".equals(tag)) {
                            return new FragmentSpherePinResetLinkSentBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_pin_reset_link_sent is invalid. Received: ", tag));
                    case 43:
                        if ("layout/fragment_sphere_pin_reset_lock_0".equals(tag)) {
                            return new FragmentSpherePinResetLockBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_pin_reset_lock is invalid. Received: ", tag));
                    case 44:
                        if ("layout/fragment_sphere_success_activation_0".equals(tag)) {
                            return new FragmentSphereSuccessActivationBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_success_activation is invalid. Received: ", tag));
                    // fragment_sphere_temp_account_blocked is bound by TempBlockedBindingImpl,
                    // while fragment_sphere_account_blocked, case 24, uses AccountBlockedBinding.
                    // The two blocked-account layouts map to separate classes.
                    case 45:
                        if ("layout/fragment_sphere_temp_account_blocked_0".equals(tag)) {
                            return new TempBlockedBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_temp_account_blocked is invalid. Received: ", tag));
                    case 46:
                        if ("layout/fragment_sphere_topup_0".equals(tag)) {
                            return new FragmentSphereTopupBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_topup is invalid. Received: ", tag));
                    case 47:
                        if ("layout/fragment_sphere_topup_status_0".equals(tag)) {
                            return new FragmentSphereTopupStatusBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_topup_status is invalid. Received: ", tag));
                    case 48:
                        if ("layout/fragment_sphere_transactions_0".equals(tag)) {
                            return new FragmentSphereTransactionsBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_transactions is invalid. Received: ", tag));
                    case 49:
                        if ("layout/fragment_sphere_unlock_card_success_0".equals(tag)) {
                            return new FragmentSphereUnlockCardSuccessBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_sphere_unlock_card_success is invalid. Received: ", tag));
                    // Case 50, fragment_subscribe_infinite_dialog bound by DialogContentBinding,
                    // is the last label before the default branch.
                    case 50:
                        if ("layout/fragment_subscribe_infinite_dialog_0".equals(tag)) {
                            return new DialogContentBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_subscribe_infinite_dialog is invalid. Received: ", tag));
                    default:
                        // Ids above 100 are resolved by createBindingForTag
                        return createBindingForTag(bindingComponent, view, localizedLayoutId, tag);
                    // Although this label comes after default, Java still selects it when the
                    // number is 51. Cases 51 to 100 are matched here exactly like those above
                    // default.
                    case 51:
                        if ("layout/fragment_usage_logs_0".equals(tag)) {
                            return new FragmentUsageLogsBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_usage_logs is invalid. Received: ", tag));
                    case 52:
                        if ("layout/fragment_web_view_0".equals(tag)) {
                            return new WebViewBinding(bindingComponent, view);
                        }

                        // Like every case, this throw runs only when the number matched but the
                        // tag did not. The layout name in the message is the one this number
                        // stands for, not the name found in the tag.
                        throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_web_view is invalid. Received: ", tag));
                    case 53:
                        if ("layout/intl_bill_banner_item_0".equals(tag)) {
                            return new IntlBillBannerItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_bill_banner_item is invalid. Received: ", tag));
                    case 54:
                        if ("layout/intl_bill_history_item_0".equals(tag)) {
                            return new IntlBillHistoryItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_bill_history_item is invalid. Received: ", tag));
                    case 55:
                        if ("layout/intl_bills_au_service_item_0".equals(tag)) {
                            return new IntlBillsAuServiceItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_bills_au_service_item is invalid. Received: ", tag));
                    case 56:
                        if ("layout/intl_bills_email_item_0".equals(tag)) {
                            return new IntlBillsEmailItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_bills_email_item is invalid. Received: ", tag));
                    // intl_bills_header_item is bound by BillSummaryTitleBinding.
                    // BillSummaryEmailBinding, in case 2, belongs to bills_usage_logs_item, so the
                    // two BillSummary classes serve layouts whose names do not share that prefix.
                    case 57:
                        if ("layout/intl_bills_header_item_0".equals(tag)) {
                            return new BillSummaryTitleBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_bills_header_item is invalid. Received: ", tag));
                    case 58:
                        if ("layout/intl_bills_pay_now_item_0".equals(tag)) {
                            return new IntlBillsPayNowItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_bills_pay_now_item is invalid. Received: ", tag));
                    // intl_current_bills_item_detail is bound by BillHistoryItemBindingImpl, while
                    // layout_bill_history, case 81, uses BillHistoryBinding and
                    // intl_bill_history_item, case 54, uses IntlBillHistoryItemBinding. Three
                    // bill-history-like names go to three distinct classes.
                    case 59:
                        if ("layout/intl_current_bills_item_detail_0".equals(tag)) {
                            return new BillHistoryItemBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_current_bills_item_detail is invalid. Received: ", tag));
                    case 60:
                        if ("layout/intl_current_bills_item_footer_0".equals(tag)) {
                            return new IntlCurrentBillsItemFooterBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_current_bills_item_footer is invalid. Received: ", tag));
                    case 61:
                        if ("layout/intl_current_bills_item_header_0".equals(tag)) {
                            return new IntlCurrentBillsItemHeaderBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_current_bills_item_header is invalid. Received: ", tag));
                    case 62:
                        if ("layout/intl_help_featured_item_0".equals(tag)) {
                            return new IntlHelpFeaturedItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_help_featured_item is invalid. Received: ", tag));
                    // intl_help_portin_status_item is bound by MenuItemCardBinding. A tag for this
                    // layout must still carry the intl_help_portin_status_item name.
                    case 63:
                        if ("layout/intl_help_portin_status_item_0".equals(tag)) {
                            return new MenuItemCardBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_help_portin_status_item is invalid. Received: ", tag));
                    case 64:
                        if ("layout/intl_help_settings_item_0".equals(tag)) {
                            return new IntlHelpSettingsItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_help_settings_item is invalid. Received: ", tag));
                    case 65:
                        if ("layout/intl_help_show_topics_0".equals(tag)) {
                            return new HelpTopicBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_help_show_topics is invalid. Received: ", tag));
                    case 66:
                        if ("layout/intl_help_tickets_0".equals(tag)) {
                            return new IntlHelpTicketsBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_help_tickets is invalid. Received: ", tag));
                    case 67:
                        if ("layout/intl_layout_bill_fragment_0".equals(tag)) {
                            return new IntlLayoutBillFragmentBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_layout_bill_fragment is invalid. Received: ", tag));
                    case 68:
                        if ("layout/intl_layout_profile_0".equals(tag)) {
                            return new IntlLayoutProfileBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_layout_profile is invalid. Received: ", tag));
                    case 69:
                        if ("layout/intl_list_header_view_0".equals(tag)) {
                            return new IntlListHeaderViewBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_list_header_view is invalid. Received: ", tag));
                    // intl_payment_card_item is bound by AutoDebitPaymentBinding.
                    case 70:
                        if ("layout/intl_payment_card_item_0".equals(tag)) {
                            return new AutoDebitPaymentBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_payment_card_item is invalid. Received: ", tag));
                    case 71:
                        if ("layout/intl_settings_about_card_0".equals(tag)) {
                            return new IntlSettingsAboutCardBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for intl_settings_about_card is invalid. Received: ", tag));
                    case 72:
                        if ("layout/item_leader_list_0".equals(tag)) {
                            return new ItemLeaderListBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for item_leader_list is invalid. Received: ", tag));
                    case 73:
                        if ("layout/item_sphere_country_0".equals(tag)) {
                            return new ItemSphereCountryBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for item_sphere_country is invalid. Received: ", tag));
                    case 74:
                        if ("layout/item_sphere_intro_feature_0".equals(tag)) {
                            return new ItemSphereIntroFeatureBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for item_sphere_intro_feature is invalid. Received: ", tag));
                    case 75:
                        if ("layout/item_sphere_mngacct_simple_0".equals(tag)) {
                            return new ItemSphereMngacctSimpleBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for item_sphere_mngacct_simple is invalid. Received: ", tag));
                    case 76:
                        if ("layout/item_sphere_mngacct_switched_0".equals(tag)) {
                            return new ItemSphereMngacctSwitchedBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for item_sphere_mngacct_switched is invalid. Received: ", tag));
                    // item_sphere_network_state is bound by ProgressBinding.
                    case 77:
                        if ("layout/item_sphere_network_state_0".equals(tag)) {
                            return new ProgressBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for item_sphere_network_state is invalid. Received: ", tag));
                    case 78:
                        if ("layout/item_sphere_transaction_0".equals(tag)) {
                            return new ItemSphereTransactionBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for item_sphere_transaction is invalid. Received: ", tag));
                    case 79:
                        if ("layout/layout_account_suspension_0".equals(tag)) {
                            return new LayoutAccountSuspensionBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_account_suspension is invalid. Received: ", tag));
                    case 80:
                        if ("layout/layout_avail_promo_item_0".equals(tag)) {
                            return new LayoutAvailPromoItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_avail_promo_item is invalid. Received: ", tag));
                    case 81:
                        if ("layout/layout_bill_history_0".equals(tag)) {
                            return new BillHistoryBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_bill_history is invalid. Received: ", tag));
                    case 82:
                        if ("layout/layout_bill_instant_charges_0".equals(tag)) {
                            return new LayoutBillInstantChargesBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_bill_instant_charges is invalid. Received: ", tag));
                    case 83:
                        if ("layout/layout_bills_view_more_0".equals(tag)) {
                            return new LayoutBillsViewMoreBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_bills_view_more is invalid. Received: ", tag));
                    case 84:
                        if ("layout/layout_bonus_fragment_0".equals(tag)) {
                            return new LayoutBonusFragmentBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_bonus_fragment is invalid. Received: ", tag));
                    case 85:
                        if ("layout/layout_bonus_game_0".equals(tag)) {
                            return new LayoutBonusGameBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_bonus_game is invalid. Received: ", tag));
                    case 86:
                        if ("layout/layout_bonus_header_0".equals(tag)) {
                            return new TextLabelBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_bonus_header is invalid. Received: ", tag));
                    // layout_bonus_header is bound by TextLabelBinding, while its neighbours
                    // layout_bonus_fragment and layout_bonus_game use classes named after their
                    // layouts.
                    case 87:
                        if ("layout/layout_campaign_event_0".equals(tag)) {
                            return new LayoutCampaignEventBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_campaign_event is invalid. Received: ", tag));
                    case 88:
                        if ("layout/layout_chat_help_0".equals(tag)) {
                            return new ChatHelpBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_chat_help is invalid. Received: ", tag));
                    case 89:
                        if ("layout/layout_chat_help_faq_item_0".equals(tag)) {
                            return new LayoutChatHelpFaqItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_chat_help_faq_item is invalid. Received: ", tag));
                    case 90:
                        if ("layout/layout_delivery_reason_0".equals(tag)) {
                            return new LayoutDeliveryReasonBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_delivery_reason is invalid. Received: ", tag));
                    case 91:
                        if ("layout/layout_delivery_time_slot_0".equals(tag)) {
                            return new LayoutDeliveryTimeSlotBindingImpl(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_delivery_time_slot is invalid. Received: ", tag));
                    // layout_dynamic_faq_item is bound by SupportFaqBinding, and
                    // layout_dynamic_faqs in the next case by RecyclerOnlyBinding.
                    case 92:
                        if ("layout/layout_dynamic_faq_item_0".equals(tag)) {
                            return new SupportFaqBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_dynamic_faq_item is invalid. Received: ", tag));
                    case 93:
                        if ("layout/layout_dynamic_faqs_0".equals(tag)) {
                            return new RecyclerOnlyBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_dynamic_faqs is invalid. Received: ", tag));
                    case 94:
                        if ("layout/layout_first_bill_info_0".equals(tag)) {
                            return new LayoutFirstBillInfoBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_first_bill_info is invalid. Received: ", tag));
                    // layout_help_search_item is bound by SingleTextBinding.
                    case 95:
                        if ("layout/layout_help_search_item_0".equals(tag)) {
                            return new SingleTextBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_help_search_item is invalid. Received: ", tag));
                    case 96:
                        if ("layout/layout_instant_charges_item_0".equals(tag)) {
                            return new LayoutInstantChargesItemBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_instant_charges_item is invalid. Received: ", tag));
                    case 97:
                        if ("layout/layout_manual_diagnosis_0".equals(tag)) {
                            return new LayoutManualDiagnosisBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_manual_diagnosis is invalid. Received: ", tag));
                    case 98:
                        if ("layout/layout_network_diagnosis_0".equals(tag)) {
                            return new LayoutNetworkDiagnosisBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_network_diagnosis is invalid. Received: ", tag));
                    // layout_network_diagnosis_completion_step is bound by CompletionBinding. The
                    // network-diagnosis step layouts are split between switches: 98 to 100 are
                    // handled here, and 101 to 104 in createBindingForTag.
                    case 99:
                        if ("layout/layout_network_diagnosis_completion_step_0".equals(tag)) {
                            return new CompletionBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_network_diagnosis_completion_step is invalid. Received: ", tag));
                    // Number 100 is the last handled in this switch. From 101 on, control reaches
                    // the default label and continues in createBindingForTag with a tag already
                    // known to be non-null, for example
                    // layout_network_diagnosis_internet_connectivity_step at 101.
                    case 100:
                        if ("layout/layout_network_diagnosis_data_balance_step_0".equals(tag)) {
                            return new LayoutNetworkDiagnosisDataBalanceStepBinding(bindingComponent, view);
                        }

                        throw new IllegalArgumentException(StringConcat.concat("The tag for layout_network_diagnosis_data_balance_step is invalid. Received: ", tag));
                }
            }
        }
        // Reached only when layoutIdMap has no positive entry for layoutId, so the null here means
        // the layout is not one of this mapper's, not that its tag was bad.
        return null;
    }

    /**
     * Multi-root variant that never builds a binding: it either throws or returns null. A layout
     * registered here can therefore get a binding only through the single-view getDataBinder.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // The conditions run left to right, and each guards the next. The length test keeps
        // view[0] from being read on an empty array, and the map test means only registered
        // layouts have their first view's tag checked. A null array itself would fail on
        // view.length.
        if (view.length != 0 && layoutIdMap.get(layoutId) > 0 && view[0].getTag() == null) {
            // Matches the single-view overload's error for the same condition, a registered layout
            // whose first root has no tag.
            throw new RuntimeException("view must have a tag");
        } else {
            // Reached for an empty array, an unregistered layout, or a tagged first view alike. No
            // case table is consulted here.
            return null;
        }
    }

    /**
     * The layout whose root carries tag ("layout/<name>_0"), or 0 when it is none of this app's
     * binding layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        // Rejects early anything that cannot have the shape "layout/<name>_0". Null, a missing
        // prefix or a missing suffix all return 0 without using reflection. A
        // configuration-qualified form such as "layout-land/x_0" also returns 0, because it does
        // not begin with the exact prefix "layout/".
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Reflection failures are turned into 0, so a name that R.layout lacks never escapes as an
        // exception to the caller.
        try {
            // substring(7, length - 2) drops the 7-character "layout/" prefix and the 2-character
            // "_0" suffix. For example, "layout/dialog_nps_0" is 19 characters, and substring(7,
            // 17) gives "dialog_nps". The prefix ends in '/' and the suffix begins with '_', so
            // they cannot overlap and the end index is never below the start. getInt(null) reads
            // the static field without an instance.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // R.layout can hold layouts that have no binding. The map check returns 0 for those,
            // so only registered layouts give a nonzero result. Example: "layout/toolbar_0"
            // resolves R.layout.toolbar, which the map gives 126, so the resource id itself is
            // returned, not 126.
            return layoutIdMap.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // Covers NoSuchFieldException for a name with no R.layout field, and
            // IllegalAccessException from getInt. Both report 0, like any other unknown tag.
            return 0;
        }
    }

    /**
     * The app declares no binding variables by name, so no id has a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Reads no table, so the result is the same for every localId, including zero and negative
        // values.
        return null;
    }

    /**
     * Second half of the dispatch, for local numbers 101 to 126, reached from getDataBinder's
     * default branch after the tag has been found non-null. The layoutId parameter here is the
     * local number from layoutIdMap, not an R.layout id; an R.layout value would match only if it
     * happened to lie in 101 to 126. Being public and static, it can be called directly, and any
     * number outside that range returns null.
     */
    public static ViewDataBinding createBindingForTag(final DataBindingComponent bindingComponent, final View view, final int layoutId, final Object tag) {
        // Labels appear out of numeric order. Java matches by value, so order has no effect, but a
        // new number must be unique among these labels and the map values, and a duplicated label
        // would not compile.
        switch (layoutId) {
            // list_item_country_header, number 118, sits first only in this switch. In the map it
            // follows list_button_footer_view at 117.
            case 118:
                if ("layout/list_item_country_header_0".equals(tag)) {
                    return new ListItemCountryHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for list_item_country_header is invalid. Received: ", tag));
            // Numbers 101 to 104 continue the network-diagnosis steps begun at 98 to 100 in
            // getDataBinder. internet_connectivity_step uses InternetConnectivityBindingImpl
            // rather than a class named after the layout.
            case 101:
                if ("layout/layout_network_diagnosis_internet_connectivity_step_0".equals(tag)) {
                    return new InternetConnectivityBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_network_diagnosis_internet_connectivity_step is invalid. Received: ", tag));
            case 102:
                if ("layout/layout_network_diagnosis_plan_subscription_step_0".equals(tag)) {
                    return new LayoutNetworkDiagnosisPlanSubscriptionStepBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_network_diagnosis_plan_subscription_step is invalid. Received: ", tag));
            // 126 is the highest number in the map, for R.layout.toolbar, bound by
            // ToolbarLayoutBinding. Its tag literal is "layout/toolbar_0", which is the same
            // string getLayoutId turns back into R.layout.toolbar.
            case 126:
                if ("layout/toolbar_0".equals(tag)) {
                    return new ToolbarLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for toolbar is invalid. Received: ", tag));
            case 117:
                if ("layout/list_button_footer_view_0".equals(tag)) {
                    return new ListButtonFooterViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for list_button_footer_view is invalid. Received: ", tag));
            case 116:
                if ("layout/layout_used_promo_item_0".equals(tag)) {
                    return new LayoutUsedPromoItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_used_promo_item is invalid. Received: ", tag));
            case 115:
                if ("layout/layout_up_coming_bills_0".equals(tag)) {
                    return new LayoutUpComingBillsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_up_coming_bills is invalid. Received: ", tag));
            case 114:
                if ("layout/layout_up_coming_bill_amount_0".equals(tag)) {
                    return new UpcomingBillBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_up_coming_bill_amount is invalid. Received: ", tag));
            case 113:
                if ("layout/layout_stripe_card_fragment_0".equals(tag)) {
                    return new LayoutStripeCardFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_stripe_card_fragment is invalid. Received: ", tag));
            // layout_sphere_kyc_timings_list is bound by TimingsListBinding.
            case 112:
                if ("layout/layout_sphere_kyc_timings_list_0".equals(tag)) {
                    return new TimingsListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_sphere_kyc_timings_list is invalid. Received: ", tag));
            case 111:
                if ("layout/layout_romaing_item_0".equals(tag)) {
                    return new LayoutRomaingItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_romaing_item is invalid. Received: ", tag));
            case 110:
                if ("layout/layout_roaming_footer_0".equals(tag)) {
                    return new LayoutRoamingFooterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_roaming_footer is invalid. Received: ", tag));
            case 109:
                if ("layout/layout_roaming_activation_0".equals(tag)) {
                    return new LayoutRoamingActivationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_roaming_activation is invalid. Received: ", tag));
            case 108:
                if ("layout/layout_report_diagnosis_0".equals(tag)) {
                    return new LayoutReportDiagnosisBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_report_diagnosis is invalid. Received: ", tag));
            // layout_promo_list is bound by TabsBinding, while layout_promo_codes_list, 106, uses
            // LayoutPromoCodesListBinding. The similar names map to different classes.
            case 107:
                if ("layout/layout_promo_list_0".equals(tag)) {
                    return new TabsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_promo_list is invalid. Received: ", tag));
            case 106:
                if ("layout/layout_promo_codes_list_0".equals(tag)) {
                    return new LayoutPromoCodesListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_promo_codes_list is invalid. Received: ", tag));
            // layout_profile_settings is bound by SettingsTitleCardBinding.
            case 105:
                if ("layout/layout_profile_settings_0".equals(tag)) {
                    return new SettingsTitleCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_profile_settings is invalid. Received: ", tag));
            case 104:
                if ("layout/layout_network_diagnosis_start_0".equals(tag)) {
                    return new LayoutNetworkDiagnosisStartBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_network_diagnosis_start is invalid. Received: ", tag));
            case 103:
                if ("layout/layout_network_diagnosis_speed_test_step_0".equals(tag)) {
                    return new LayoutNetworkDiagnosisSpeedTestStepBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for layout_network_diagnosis_speed_test_step is invalid. Received: ", tag));
            // network_error_mvvm_layoutv2 at 120 uses NetworkErrorMvvmLayoutv2Binding, while
            // network_error_mvvm_layout at 119 uses ErrorStateBinding. The tag strings differ only
            // by "v2", so each literal must match its own layout exactly.
            case 120:
                if ("layout/network_error_mvvm_layoutv2_0".equals(tag)) {
                    return new NetworkErrorMvvmLayoutv2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for network_error_mvvm_layoutv2 is invalid. Received: ", tag));
            // A view inflated from network_error_mvvm_layout but passed with the v2 layout's id
            // would reach case 120, fail equals, and throw; the reverse pairing fails the same way
            // here.
            case 119:
                if ("layout/network_error_mvvm_layout_0".equals(tag)) {
                    return new ErrorStateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for network_error_mvvm_layout is invalid. Received: ", tag));
            case 125:
                if ("layout/row_sections_list_layout_0".equals(tag)) {
                    return new RowSectionsListLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for row_sections_list_layout is invalid. Received: ", tag));
            case 124:
                if ("layout/row_nested_articles_layout_0".equals(tag)) {
                    return new RowNestedArticlesLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for row_nested_articles_layout is invalid. Received: ", tag));
            case 123:
                if ("layout/row_contact_us_list_layout_0".equals(tag)) {
                    return new RowContactUsListLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for row_contact_us_list_layout is invalid. Received: ", tag));
            case 122:
                if ("layout/row_categories_list_layout_0".equals(tag)) {
                    return new RowCategoriesListLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for row_categories_list_layout is invalid. Received: ", tag));
            case 121:
                if ("layout/pending_card_bills_layout_0".equals(tag)) {
                    return new PendingCardBillsLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringConcat.concat("The tag for pending_card_bills_layout is invalid. Received: ", tag));
            // Unlike a bad tag on a known number, a number with no label is not an error here.
            // getDataBinder returns this null to its own caller unchanged.
            default:
                // Also the result for numbers 1 to 100 if this method is called directly, since
                // those labels live only in getDataBinder's switch.
                return null;
        }
    }

    static {
        // The capacity of 126 equals the number of put calls below, so the backing arrays should
        // not need to grow while the map is being filled.
        layoutIdMap = new SparseIntArray(126);
        // Each put maps a resource id to its local number. The numbers run from 1 to 126 without
        // gaps, and each must equal the case label that builds the layout's binding; here
        // activity_faq_list pairs with case 1. Inserting a layout in the middle would mean
        // renumbering every following entry and its label, while appending 127 leaves the existing
        // pairs alone.
        layoutIdMap.put(R.layout.activity_faq_list, 1);
        layoutIdMap.put(R.layout.bills_usage_logs_item, 2);
        layoutIdMap.put(R.layout.bottom_sheet_telco_shop, 3);
        layoutIdMap.put(R.layout.cc_offline_roaming_help_platform_list_item, 4);
        layoutIdMap.put(R.layout.dialog_nps, 5);
        layoutIdMap.put(R.layout.dialog_two_buttons_image, 6);
        layoutIdMap.put(R.layout.faq_contact_us_item, 7);
        layoutIdMap.put(R.layout.fragment_base_layout_v2, 8);
        layoutIdMap.put(R.layout.fragment_base_mvvm, 9);
        layoutIdMap.put(R.layout.fragment_categories, 10);
        layoutIdMap.put(R.layout.fragment_consent_webview, 11);
        layoutIdMap.put(R.layout.fragment_contact_us, 12);
        layoutIdMap.put(R.layout.fragment_discount_addon_dialog, 13);
        layoutIdMap.put(R.layout.fragment_email_set, 14);
        layoutIdMap.put(R.layout.fragment_leaderboard, 15);
        layoutIdMap.put(R.layout.fragment_leaders_list, 16);
        layoutIdMap.put(R.layout.fragment_manage_subscriptions, 17);
        layoutIdMap.put(R.layout.fragment_order_history, 18);
        layoutIdMap.put(R.layout.fragment_otp_email, 19);
        layoutIdMap.put(R.layout.fragment_referral_contact_broadcast, 20);
        layoutIdMap.put(R.layout.fragment_sections, 21);
        layoutIdMap.put(R.layout.fragment_shop_subscriptions, 22);
        layoutIdMap.put(R.layout.fragment_speed_test, 23);
        layoutIdMap.put(R.layout.fragment_sphere_account_blocked, 24);
        layoutIdMap.put(R.layout.fragment_sphere_activate_physical_card, 25);
        layoutIdMap.put(R.layout.fragment_sphere_active_biometric, 26);
        layoutIdMap.put(R.layout.fragment_sphere_base_loading, 27);
        layoutIdMap.put(R.layout.fragment_sphere_base_success, 28);
        layoutIdMap.put(R.layout.fragment_sphere_card_confirmation, 29);
        layoutIdMap.put(R.layout.fragment_sphere_card_order_v2, 30);
        layoutIdMap.put(R.layout.fragment_sphere_countries, 31);
        layoutIdMap.put(R.layout.fragment_sphere_dashboard, 32);
        layoutIdMap.put(R.layout.fragment_sphere_dashboard_intro, 33);
        layoutIdMap.put(R.layout.fragment_sphere_delete_account_confirm, 34);
        layoutIdMap.put(R.layout.fragment_sphere_email_confirmation, 35);
        layoutIdMap.put(R.layout.fragment_sphere_email_verification, 36);
        layoutIdMap.put(R.layout.fragment_sphere_main, 37);
        layoutIdMap.put(R.layout.fragment_sphere_manage_account, 38);
        layoutIdMap.put(R.layout.fragment_sphere_order_confirmation, 39);
        layoutIdMap.put(R.layout.fragment_sphere_pin_base, 40);
        layoutIdMap.put(R.layout.fragment_sphere_pin_reset_confirm, 41);
        layoutIdMap.put(R.layout.fragment_sphere_pin_reset_link_sent, 42);
        layoutIdMap.put(R.layout.fragment_sphere_pin_reset_lock, 43);
        layoutIdMap.put(R.layout.fragment_sphere_success_activation, 44);
        layoutIdMap.put(R.layout.fragment_sphere_temp_account_blocked, 45);
        layoutIdMap.put(R.layout.fragment_sphere_topup, 46);
        layoutIdMap.put(R.layout.fragment_sphere_topup_status, 47);
        layoutIdMap.put(R.layout.fragment_sphere_transactions, 48);
        layoutIdMap.put(R.layout.fragment_sphere_unlock_card_success, 49);
        // Number 50 is where the default label sits in getDataBinder's switch, but this has no
        // effect on lookup: numbers 51 to 100 still have labels there.
        layoutIdMap.put(R.layout.fragment_subscribe_infinite_dialog, 50);
        layoutIdMap.put(R.layout.fragment_usage_logs, 51);
        layoutIdMap.put(R.layout.fragment_web_view, 52);
        layoutIdMap.put(R.layout.intl_bill_banner_item, 53);
        layoutIdMap.put(R.layout.intl_bill_history_item, 54);
        layoutIdMap.put(R.layout.intl_bills_au_service_item, 55);
        layoutIdMap.put(R.layout.intl_bills_email_item, 56);
        layoutIdMap.put(R.layout.intl_bills_header_item, 57);
        layoutIdMap.put(R.layout.intl_bills_pay_now_item, 58);
        layoutIdMap.put(R.layout.intl_current_bills_item_detail, 59);
        layoutIdMap.put(R.layout.intl_current_bills_item_footer, 60);
        layoutIdMap.put(R.layout.intl_current_bills_item_header, 61);
        layoutIdMap.put(R.layout.intl_help_featured_item, 62);
        layoutIdMap.put(R.layout.intl_help_portin_status_item, 63);
        layoutIdMap.put(R.layout.intl_help_settings_item, 64);
        layoutIdMap.put(R.layout.intl_help_show_topics, 65);
        layoutIdMap.put(R.layout.intl_help_tickets, 66);
        layoutIdMap.put(R.layout.intl_layout_bill_fragment, 67);
        layoutIdMap.put(R.layout.intl_layout_profile, 68);
        layoutIdMap.put(R.layout.intl_list_header_view, 69);
        layoutIdMap.put(R.layout.intl_payment_card_item, 70);
        layoutIdMap.put(R.layout.intl_settings_about_card, 71);
        layoutIdMap.put(R.layout.item_leader_list, 72);
        layoutIdMap.put(R.layout.item_sphere_country, 73);
        layoutIdMap.put(R.layout.item_sphere_intro_feature, 74);
        layoutIdMap.put(R.layout.item_sphere_mngacct_simple, 75);
        layoutIdMap.put(R.layout.item_sphere_mngacct_switched, 76);
        layoutIdMap.put(R.layout.item_sphere_network_state, 77);
        layoutIdMap.put(R.layout.item_sphere_transaction, 78);
        layoutIdMap.put(R.layout.layout_account_suspension, 79);
        layoutIdMap.put(R.layout.layout_avail_promo_item, 80);
        layoutIdMap.put(R.layout.layout_bill_history, 81);
        layoutIdMap.put(R.layout.layout_bill_instant_charges, 82);
        layoutIdMap.put(R.layout.layout_bills_view_more, 83);
        layoutIdMap.put(R.layout.layout_bonus_fragment, 84);
        layoutIdMap.put(R.layout.layout_bonus_game, 85);
        layoutIdMap.put(R.layout.layout_bonus_header, 86);
        layoutIdMap.put(R.layout.layout_campaign_event, 87);
        layoutIdMap.put(R.layout.layout_chat_help, 88);
        layoutIdMap.put(R.layout.layout_chat_help_faq_item, 89);
        layoutIdMap.put(R.layout.layout_delivery_reason, 90);
        layoutIdMap.put(R.layout.layout_delivery_time_slot, 91);
        layoutIdMap.put(R.layout.layout_dynamic_faq_item, 92);
        layoutIdMap.put(R.layout.layout_dynamic_faqs, 93);
        layoutIdMap.put(R.layout.layout_first_bill_info, 94);
        layoutIdMap.put(R.layout.layout_help_search_item, 95);
        layoutIdMap.put(R.layout.layout_instant_charges_item, 96);
        layoutIdMap.put(R.layout.layout_manual_diagnosis, 97);
        layoutIdMap.put(R.layout.layout_network_diagnosis, 98);
        layoutIdMap.put(R.layout.layout_network_diagnosis_completion_step, 99);
        // 100 is the highest number with a label in getDataBinder's own switch. Changing which
        // numbers fall on each side of 100 means moving the case into the other switch.
        layoutIdMap.put(R.layout.layout_network_diagnosis_data_balance_step, 100);
        // From 101 on, each number must have its label in createBindingForTag, because
        // getDataBinder hands every unlabelled positive number to that method.
        layoutIdMap.put(R.layout.layout_network_diagnosis_internet_connectivity_step, 101);
        layoutIdMap.put(R.layout.layout_network_diagnosis_plan_subscription_step, 102);
        layoutIdMap.put(R.layout.layout_network_diagnosis_speed_test_step, 103);
        layoutIdMap.put(R.layout.layout_network_diagnosis_start, 104);
        layoutIdMap.put(R.layout.layout_profile_settings, 105);
        layoutIdMap.put(R.layout.layout_promo_codes_list, 106);
        layoutIdMap.put(R.layout.layout_promo_list, 107);
        layoutIdMap.put(R.layout.layout_report_diagnosis, 108);
        layoutIdMap.put(R.layout.layout_roaming_activation, 109);
        layoutIdMap.put(R.layout.layout_roaming_footer, 110);
        layoutIdMap.put(R.layout.layout_romaing_item, 111);
        layoutIdMap.put(R.layout.layout_sphere_kyc_timings_list, 112);
        layoutIdMap.put(R.layout.layout_stripe_card_fragment, 113);
        layoutIdMap.put(R.layout.layout_up_coming_bill_amount, 114);
        layoutIdMap.put(R.layout.layout_up_coming_bills, 115);
        layoutIdMap.put(R.layout.layout_used_promo_item, 116);
        layoutIdMap.put(R.layout.list_button_footer_view, 117);
        // Entries 117 and 118 are the two list_ layouts, handled in createBindingForTag with the
        // rest of the numbers above 100.
        layoutIdMap.put(R.layout.list_item_country_header, 118);
        layoutIdMap.put(R.layout.network_error_mvvm_layout, 119);
        layoutIdMap.put(R.layout.network_error_mvvm_layoutv2, 120);
        layoutIdMap.put(R.layout.pending_card_bills_layout, 121);
        layoutIdMap.put(R.layout.row_categories_list_layout, 122);
        layoutIdMap.put(R.layout.row_contact_us_list_layout, 123);
        layoutIdMap.put(R.layout.row_nested_articles_layout, 124);
        layoutIdMap.put(R.layout.row_sections_list_layout, 125);
        // Last and highest entry, matching case 126 in createBindingForTag. A new layout can take
        // 127 with a new label in that method, since any positive number without a label in
        // getDataBinder reaches it.
        layoutIdMap.put(R.layout.toolbar, 126);
    }
}
