/*
 * Registers forty-two factory definitions into a Koin Module, one for each view model or shop
 * delegate class, and pairs each class with its own creation definition object, such as
 * BillsVmDefinition. The single invoke call builds a Koin BeanDefinition for every class and hands
 * it, together with the caller's module, to MiscHelpers.registerFactory. Nothing is kept between
 * calls, because each invocation builds fresh definition records. The registrations do not depend
 * on one another, so their order does not decide what a lookup returns as long as every primary
 * class stays unique.
 */
package com.alsabex.selfcare.core.di

import androidx.compose.ui.layout.MiscHelpers
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import com.alsabex.selfcare.help.ChatHelpViewModel
import com.alsabex.selfcare.help.HelpViewModel
import com.alsabex.selfcare.stripe.StripeViewModel
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.v2.accountverification.viewmodel.VerifyOtpViewModel
import com.alsabex.selfcare.v2.bonus.view.BonusViewModel
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateViewModel
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel
import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.BaseQuiltViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltStatusViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.OffersViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.QInsuranceViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.WfhViewModel
import com.alsabex.selfcare.v2.shop.view.ShopApiDelegate
import com.alsabex.selfcare.v2.shop.view.ShopServiceDelegate
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel2
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import speedtest.viewmodel.SpeedTestViewModel
import viewmodel.QdViewModel
import org.koin.core.module.Module
import qualifier.Qualifiers

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

/**
 * Implements (Module) -> Unit, so it can be passed wherever such a function is expected
 * and run as VmModuleDefinition(registry). Every definition below uses the same scope qualifier,
 * Qualifiers.main, no name qualifier, Kind.Factory and no secondary types.
 */
internal object VmModuleDefinition : Function1<Module, Unit> {
  /**
   * Each BeanDefinition is built in Koin's positional order: scope qualifier, primary class, name
   * qualifier, the object that creates the instance, kind, then secondary types. With
   * Kind.Factory, Koin runs the definition again on every resolution instead of caching one
   * instance. Two screens that ask for the same class therefore get separate objects, and state
   * held in one is never seen by the other.
   */
  override operator fun invoke(module: Module) {
        // The name qualifier is null, so lookups match on the class alone. A second entry for a
        // class already listed here would compete with this one unless one of the two gets a name
        // qualifier.
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, BillsViewModel::class, null, BillsVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ProfileViewModel::class, null, ProfileVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, SettingsViewModel::class, null, SettingsVmDefinition, Kind.Factory, emptyList()), module)
        // ShopViewModel and ShopViewModel2 are separate keys with separate definition objects, so
        // asking for one never yields the other.
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ShopViewModel::class, null, ShopVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ShopViewModel2::class, null, Shop2VmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, HelpViewModel::class, null, HelpVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, EmailVerificationViewModel::class, null, EmailVerificationVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ZendeskTicketChatHistoryViewModel::class, null, ZendeskTicketChatHistoryVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, EntertainerViewModel::class, null, EntertainerVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, DiscountAddonViewModel::class, null, DiscountAddonVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ChatHelpViewModel::class, null, ChatHelpVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ReferralsViewModel::class, null, ReferralsVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, MarketingSettingsViewModel::class, null, MarketingSettingsVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, PayOutstandingBillViewModel::class, null, PayOutstandingBillVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, CreditCapViewModel::class, null, CreditCapVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, BonusViewModel::class, null, BonusVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ReportNetworkIssuesViewModel::class, null, ReportNetworkIssuesVmDefinition, Kind.Factory, emptyList()), module)
        // SpeedTestViewModel is imported from a package outside com.alsabex.selfcare, as
        // QdViewModel is further down. Both are still registered with the same scope and kind as
        // the rest, so callers resolve them the same way.
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, SpeedTestViewModel::class, null, SpeedTestVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, FaqViewModel::class, null, FaqVmDefinition, Kind.Factory, emptyList()), module)
        // The primary class here is DashBoardApiViewModel, while its definition object is
        // DashBoardVmDefinition. Callers must request the class reference, because the
        // definition's name is not the lookup key.
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, DashBoardApiViewModel::class, null, DashBoardVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, NpsViewModel::class, null, NpsVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, TelcoShopViewModel::class, null, TelcoShopVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, WfhViewModel::class, null, WfhVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, OffersViewModel::class, null, OffersVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, QInsuranceViewModel::class, null, QInsuranceVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, CampaignEventViewModel::class, null, CampaignEventVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, OnboardingViewModel::class, null, OnboardingVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, UsageLogsViewModel::class, null, UsageLogsVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, InsuranceV2ViewModel::class, null, InsuranceV2VmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, PromoCodeViewModel::class, null, PromoCodeVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, QuiltStatusViewModel::class, null, QuiltStatusVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ReinstateTerminateViewModel::class, null, ReinstateTerminateVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, StripeViewModel::class, null, StripeVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, LoginFlowViewModel::class, null, LoginFlowVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, OrderHistoryViewModel::class, null, OrderHistoryVmDefinition, Kind.Factory, emptyList()), module)
        // ShopServiceDelegate and ShopApiDelegate are registered exactly like the view models.
        // They too are produced fresh on each request rather than shared between callers.
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ShopServiceDelegate::class, null, ShopServiceDelegateVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, ShopApiDelegate::class, null, ShopApiDelegateVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, QdViewModel::class, null, QdVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, PortInViewModel::class, null, PortInVmDefinition, Kind.Factory, emptyList()), module)
        // The secondary types list is empty, so a definition answers only to its primary class.
        // That is why BaseQuiltViewModel has its own entry on the next line. A request for it is
        // served by BaseQuiltVmDefinition, not by the QuiltViewModel definition on this line.
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, QuiltViewModel::class, null, QuiltVmDefinition, Kind.Factory, emptyList()), module)
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, BaseQuiltViewModel::class, null, BaseQuiltVmDefinition, Kind.Factory, emptyList()), module)
        // To add a class, add one call like this with its own definition object and a class not
        // yet listed. If a line is removed, later lookups of that class under Qualifiers.main can
        // no longer be satisfied from this module.
        MiscHelpers.registerFactory(BeanDefinition(Qualifiers.main, VerifyOtpViewModel::class, null, VerifyOtpVmDefinition, Kind.Factory, emptyList()), module)
  }
}
