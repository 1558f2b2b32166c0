/*
 * Opens the purchase dialog for one chosen boost add-on. run() records the add-on as the dialog's
 * selectedBoost, then either shows a contact dialog or builds an ActionDialogConfig from the
 * add-on and user preferences and launches it. The payment info text depends on the payment type
 * and on whether a stored card number exists, and a free add-on replaces it with a disclaimer. The
 * config sets a card purchase as the pending action and a rewards purchase as the fallback. Only
 * add-ons that are not unlimited also get a CreditCardLauncher as closeAction.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import android.content.Context;
import android.text.TextUtils;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PaymentType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.DialogHelper;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.UsageFormatter;

import actions.BoostCardPurchaseAction;
import actions.BoostRewardsPurchaseAction;
import actions.CreditCardLauncher;
import app.userprefs.UserPreferences;
import textbuild.StringBuilders;

public final class BoostSelectRunnable implements Runnable {
    public final BoostPurchaseDialog.BoostPurchaseCallback owner;
    public final BoostAddonModel addon;

    public BoostSelectRunnable(final BoostPurchaseDialog.BoostPurchaseCallback owner, final BoostAddonModel addon) {
        this.owner = owner;
        this.addon = addon;
    }

    @Override
    public final void run() {
        final BoostPurchaseDialog dialog = owner.getDialog();

        final Context context = AmApplication.Companion.getInstance();
        AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getSecurity().stop();

        dialog.selectedBoost = addon;

        // When this check is true, only the contact dialog is shown and no purchase dialog is
        // built, though selectedBoost has already been set.
        if (DialogHelper.isAccountActive()) {
            DialogHelper.showContactDialog(context);
        } else {
            // This local re-reads selectedBoost, shadowing the field, and so is the add-on just
            // assigned.
            final BoostAddonModel addon = dialog.selectedBoost;
            if (addon != null) {
                final PaymentType paymentType = addon.getPaymentType();
                final StringBuilder infoBuilder = new StringBuilder();
                String infoText;
                // With no payment type, the info text stays empty.
                if (paymentType == null) {
                    infoText = infoBuilder.toString();
                } else {
                    final Context appContext = AmApplication.Companion.getInstance();
                    // The card number comes from getSessionKey(). A value of four or more
                    // characters becomes the short prefix string with its last four characters, so
                    // "123456789" uses "6789"; a shorter non-empty value is used as is.
                    String cardNumber = UserPreferences.getInstance().getSessionKey();
                    if (!TextUtils.isEmpty(cardNumber)) {
                        final int length = cardNumber.length();
                        // show only the last four digits of the card
                        if (length >= 4) {
                            cardNumber = AmApplication.Companion.getInstance()
                                    .getString(R.string.profile_credit_card_prefix_short, cardNumber.substring(length - 4, length));
                        }
                    }

                    // The immediate and immediate_prorated types name the card when one is known
                    // and fall back to a generic text otherwise. The postponed types never include
                    // the card, and any other type leaves the info empty.
                    if (paymentType != PaymentType.immediate) {
                        if (paymentType == PaymentType.immediate_prorated) {
                            final String defaultInfo = UsageFormatter.getStringResource(R.string.payment_immediate_pro_info);
                            infoBuilder.append(!TextUtils.isEmpty(cardNumber)
                                    ? appContext.getResources().getString(R.string.payment_cc_immediate_pro_info, cardNumber) : defaultInfo);
                        } else if (paymentType == PaymentType.postponed) {
                            infoBuilder.append(UsageFormatter.getStringResource(R.string.payment_postpond_info));
                        } else if (paymentType == PaymentType.postponed_prorated) {
                            infoBuilder.append(UsageFormatter.getStringResource(R.string.payment_postpond_pro_info));
                        }
                    } else {
                        final String defaultInfo = UsageFormatter.getStringResource(R.string.payment_immediate_info);
                        infoBuilder.append(!TextUtils.isEmpty(cardNumber)
                                ? appContext.getResources().getString(R.string.payment_cc_immediate_info, cardNumber) : defaultInfo);
                    }
                    infoText = infoBuilder.toString();
                }

                String priceTag = "";
                String title = UsageFormatter.formatUsage(addon.getValue(), addon.getUnitType());

                // recurring
                if (addon.isRecurrent()) {
                    // Recurring add-ons get the monthly postfix next to the price.
                    priceTag = context.getString(R.string.monthly_postfix);
                }

                // set price
                String price = UsageFormatter.formatSignedPrice(addon.getPrice());
                boolean isFree = !CommonUtils.isEmptyList(addon.freeBoostList);
                boolean isUnlimited = addon.isUnlimited();

                String boostId = "";

                // A free add-on overrides the info, price and tag. The disclaimer replaces the
                // payment text, the first free-boost id becomes boostId, the price becomes the
                // free string and the monthly tag is dropped; paid add-ons keep boostId empty.
                if (isFree) {
                    infoText = context.getString(R.string.free_boost_purchase_disclaimer);
                    boostId = addon.freeBoostList.get(0);
                    price = context.getString(R.string.free);
                    priceTag = "";
                }

                final String add_on_value_result_boost_value;
                // Unlimited add-ons describe their value with the subtitle and others with the
                // formatted usage; both purchase actions receive this string.
                if (isUnlimited) {
                    add_on_value_result_boost_value = addon.getSubTitle();
                } else {
                    add_on_value_result_boost_value = title;
                }

                final CommonActionDialog.ActionDialogConfig config = new CommonActionDialog.ActionDialogConfig();
                config.pendingAction = new BoostCardPurchaseAction(addon.getAddonId(), boostId, addon.getPaymentType(), isFree, add_on_value_result_boost_value);
                config.fallbackAction = new BoostRewardsPurchaseAction(addon.getAddonId(), add_on_value_result_boost_value);
                config.primaryButtonText = context.getString(R.string.boost_dialog_button_title);
                config.buttonBackgroundRes = R.drawable.selector_button_blue;
                config.buttonTextColorRes = R.color.circlesPrimary;
                config.secondaryText = priceTag;
                config.disclaimer = infoText;
                config.preText = price;
                // closeAction starts null and is replaced only for add-ons that are not unlimited,
                // so PurchaseClickListener does nothing for unlimited ones.
                config.closeAction = null;
                config.logoUrl = UserPreferences.getInstance().getString("promo_purchase_image_url");
                config.imageUrl = addon.getBoostImageUrl();
                config.cardTypeName = UserPreferences.getInstance().getString("credit_card_type");
                config.cardNumber = UserPreferences.getInstance().getSessionKey();
                config.payWithRewards = false;
                // The promo purchase is enabled whenever the stored credit card type is non-empty.
                config.promoEnabled = !UserPreferences.getInstance().getString("credit_card_type").isEmpty();
                config.message = addon.getShortDescription();

                final Runnable trackingRunnable = dialog.trackingRunnable;
                if (!isUnlimited) {
                    config.isPromoPurchase = true;

                    // The title depends on the add-on type. Combo add-ons use the fixed combo
                    // title, and call add-ons use the add-on title or "" when it is null. Any
                    // other type uses the usage text, a space and the boost title string.
                    if (addon.getAddonType() == AddonType.combo) {
                        title = context.getString(R.string.combo_talktime_sms_dialog_title);
                    } else if (addon.getAddonType() == AddonType.calls) {

                        if (addon.getTitle() != null) {
                            title = addon.getTitle();
                        } else {
                            title = "";
                        }
                    } else {
                        title = StringBuilders.startWith(title, " ").append(context.getString(R.string.boost_dialog_title)).toString();
                    }

                    config.title = title;

                    config.onComplete = trackingRunnable;
                    config.closeAction = new CreditCardLauncher();

                    config.message = addon.getShortDescription();
                } else {
                    // Unlimited add-ons get the plain boost title and no closeAction. Their
                    // subtitle is the value text when getValue() is positive and the add-on title
                    // otherwise.
                    config.title = context.getString(R.string.boost_dialog_title);
                    config.subTitle = addon.getValue() > 0 ? add_on_value_result_boost_value : addon.getTitle();
                    config.onComplete = trackingRunnable;
                }

                if (isUnlimited) {
                    config.message = addon.getShortDescription();
                }

                // PurchaseCompleteRunnable finishes the boost dialog before this runs, so launch
                // gets the application context.
                config.launch(context);
            }
        }
    }
}
