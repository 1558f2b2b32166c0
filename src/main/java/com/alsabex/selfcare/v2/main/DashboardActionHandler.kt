/*
 * The constructor subscribes to the dashboard view model's subjects and LiveData, so building the
 * handler resolves both activity ViewModels through Koin at once. The activity must already be
 * able to supply its ViewModels. Actions that pass matches reach handle, which picks a dialog or
 * share by type. Popups and actions that arrive from the view model are sent on through
 * DashboardActionForwarder. Rx subscriptions are kept in the given DisposableBag, and the LiveData
 * observers follow the activity's lifecycle.
 */
package com.alsabex.selfcare.v2.main

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.account.AccountStore
import app.action.ActionHandler
import app.userprefs.UserPreferences
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.dialogs.BonusPopupBottomSheetDialog
import com.alsabex.selfcare.v2.dialogs.PlanAddonDialog
import com.alsabex.selfcare.v2.dialogs.PlanUpdateDialog
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import disposables.DisposableBag
import extensions.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import ui.imagedialog.FullImageDialogFragment
import kotlin.jvm.internal.Ref

/**
 * The main screen's handler for the dashboard's own action types: it opens their purchase,
 * settings, bonus and payment popups and shares to Instagram, and it shows what the dashboard's
 * calls answer (popups, messages, errors and follow-up actions) while the screen lives.
 */
class DashboardActionHandler(
    val actionDelegate: ActionTypeControllerDelegate,
    private val activity: MainActivity,
    disposables: DisposableBag,
) : ActionHandler() {

    /**
     * Both resolve lazily as the activity's shared instances, and first use happens in the init
     * block below.
     */
    private val dashboardViewModel: DashBoardApiViewModel by activity.viewModel()
    private val entertainerViewModel: EntertainerViewModel by activity.viewModel()
    /**
     * Receives the popups this handler wraps as actions and the actions that actionSubject emits.
     */
    private val forwarder = DashboardActionForwarder(this)

    init {
        with(dashboardViewModel) {
            // Each subject is observed on the main thread because its handlers show dialogs or
            // touch the activity.
            disposables += popupSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { showPopup(it, null) }
            disposables += insurancePopupSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { showPopup(it, null) }
            disposables += actionSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { forwarder.handleAction(it, null) }
            disposables += refreshSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { activity.onAction() }
            disposables += errorSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The message falls back from the error's description to its message, and then to
                // the generic unknown-error text.
                DialogHelper.showErrorDialog(activity, it.error?.description ?: it.error?.message
                    ?: activity.getString(R.string.dialog_error_message_unknown))
            }
            addonPopup.observe(activity) { activity.onPopupSelected(it) }
            boostPopup.observe(activity) { activity.onPopupSelected(it) }
            // settingsResult pairs a popup with its extras, and a null popup shows nothing.
            settingsResult.observe(activity) { result -> result.first?.let { showPopup(it, result.second) } }
            planUpgradePopup.observe(activity) { popup -> popup?.let { showPopup(it, null) } }
            // A shared URL gets an empty message, white text and the default 32.55 percent text
            // position.
            shareUrlData.observe(activity) { shareOnInstagram(it, "", "FFFFFF", 32.55) }
        }
    }

    /**
     * Every type listed here has a branch in handle, so a new type must be added in both places.
     */
    override fun matches(action: Action): Boolean = action.type in listOf(
        "product_purchase_popup", "product_popup", "bundle_product_popup", "settings_popup",
        "plan_update_popup", "bonus_popup", "payment_popup", "activate_subscription", "share_on_ig",
        "referral_share", "full_screen_banner")

    override fun handle(action: Action, extras: Bundle?) {
        // An action without data is dropped silently, whatever its type.
        val data = action.data ?: return
        when (action.type) {
            "product_purchase_popup", "product_popup", "bundle_product_popup" -> data.productPopup?.let {
                ProductPopupBottomSheetDialog(activity, forwarder, it, dashboardViewModel, entertainerViewModel,
                    KoinJavaComponent.get(AccountStore::class.java), KoinJavaComponent.get(UserPreferences::class.java)).show()
            } ?: data.productPurchasePopup?.let { // a discount offer: the dialog asks the server for it (request_meta)
                DiscountAddonDialogFragment().apply { arguments = bundleOf(DiscountAddonDialogFragment.EXTRA_REQUEST_META to it.requestMeta) }
                    .show(activity.supportFragmentManager, "DiscountAddonDialogFragment")
            }
            "settings_popup" -> data.settingPopup?.let { PlanAddonDialog(activity, it, dashboardViewModel, extras).show() }
            "plan_update_popup" -> data.planUpgradePopup?.let {
                PlanUpdateDialog(activity, it, dashboardViewModel, KoinJavaComponent.get(UserPreferences::class.java)).show()
            }
            "bonus_popup" -> data.bonusPopup?.let { BonusPopupBottomSheetDialog(activity, dashboardViewModel, it).show() }
            "payment_popup" -> when (data.paymentPopup?.popupAction) {
                // A missing paymentPopup or popupAction falls through to the empty null branch and
                // shows nothing.
                Action.PaymentPopup.PopupAction.OUTSTANDING_BILL ->
                    OutstandingBillDialogFragment().show(activity.supportFragmentManager, "OutstandingBillDialogFragment")
                Action.PaymentPopup.PopupAction.CREDIT_CAP -> showCapDialog(CreditCapViewModel.CapType.CREDIT)
                Action.PaymentPopup.PopupAction.ROAMING_CAP -> showCapDialog(CreditCapViewModel.CapType.ROAMING)
                null -> {}
            }
            "activate_subscription" -> data.activateSubscription?.body?.let {
                // The user id comes from the Koin AccountStore, while the account and product ids
                // come from the action body.
                dashboardViewModel.handleJuiceActivateSubscription(activity,
                    KoinJavaComponent.get<AccountStore>(AccountStore::class.java).getUserId(), it.accountId, it.productId)
            }
            "share_on_ig" -> data.shareOnIG?.let {
                // Link, message, colour and text position all come from the action. The referral
                // branch below falls back to a plain-text chooser sending message, or code when
                // message is null, if it has no shareOnIG.
                shareOnInstagram(it.link, it.message, it.message_text_color, it.text_top_alignment_percent)
            }
            "referral_share" -> data.referralShare?.let { share ->
                share.shareOnIG?.let { shareOnInstagram(it.link, it.message, it.message_text_color, it.text_top_alignment_percent) }
                    ?: activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                        .setType("text/plain").putExtra(Intent.EXTRA_TEXT, share.message ?: share.code), null))
            }
            "full_screen_banner" -> data.fullScreenBanner?.let {
                // The banner reaches the dialog under the x-result argument key.
                FullImageDialogFragment().apply { arguments = bundleOf("x-result" to it) }
                    .show(activity.supportFragmentManager, "FullImageDialogFragment")
            }
        }
    }

    /** Shows popup the way a "popup" action does. */
    private fun showPopup(popup: Action.Popup, extras: Bundle?) {
        // Wraps popup in an action of type popup so that the forwarder's popup handling shows it
        // with the given extras.
        forwarder.handleAction(Action("popup", Action.Data(popup = popup)), extras)
    }

    private fun showCapDialog(type: CreditCapViewModel.CapType) {
        // The cap type travels as its value under the type key.
        CreditCapDialogFragment.Factory.newInstance(bundleOf("type" to type.value))
            .show(activity.supportFragmentManager, "CreditCapDialogFragment")
    }

    /** Puts message over the image at imageUrl and hands the picture to Instagram's story share. */
    private fun shareOnInstagram(imageUrl: String?, message: String?, colorHex: String?, textTopPercent: Double?) {
        // The defaults are 32.55 percent for the text position, an empty message and white. The
        // colour keeps exactly one leading hash, so FFFFFF and #FFFFFF both become #FFFFFF.
        val scale = Ref.DoubleRef().apply { element = textTopPercent ?: 32.55 }
        val text = Ref.ObjectRef<String>().apply { element = message.orEmpty() }
        val color = Ref.ObjectRef<String>().apply { element = "#" + (colorHex ?: "FFFFFF").removePrefix("#") }
        // Loading is asynchronous, and InstagramShareTarget receives the bitmap along with the
        // three holders once it arrives.
        GlideHelper.withContext(activity).asBitmap().load(imageUrl)
            .into(InstagramShareTarget(scale, text, color, activity))
    }
}
