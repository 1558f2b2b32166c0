/*
 * Runs a full-screen action dialog as an activity whose settings arrive through the static
 * ActionDialogConfig.current field, which launch sets just before starting it. onCreate copies
 * that config, builds ActionDialogViews and shows one of three bodies: a pay-with-card or
 * pay-with-rewards choice, a boost purchase panel, or the plain content with a primary button. It
 * then subscribes responseListener to the order repository on its own handler, so action results
 * come back on that handler's thread to handleResponse or handleResponseWithBonus. Those switch
 * the controls between loading, success and error states and post the config's callbacks after
 * short delays. onDestroy unsubscribes the listener and disposes held work.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.CardResetOrCreditCardTask;

import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.PopupModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity;
import com.alsabex.selfcare.ui.bills.BillsClickDispatcher;
import com.alsabex.selfcare.ui.bills.ViewClickListener;
import com.alsabex.selfcare.ui.bonus.pollgame.ActionRunnable;
import com.alsabex.selfcare.ui.dialog.DialogHelper;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.CommonFullscreenDialogConfig;
import com.alsabex.selfcare.ui.widget.CustomGroupTextView;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.DialogUtils;
import com.alsabex.selfcare.util.ViewUtils;

import actions.BirthdayBonusShareAction;
import actions.PurchaseAction;
import app.callbacks2.ListenerHub;
import app.callbacks2.ObserverRegistry;
import disposables.DisposableBag;
import app.listeners.DashboardDataListener;
import logging.AppLogger;
import app.services2.OperationResult;
import app.userprefs.UserPreferences;

@Deprecated
public class CommonActionDialog extends BaseDialog {
    public static final int defaultCode = 0;

    /**
     * Passed to the pending action's perform call; cleared on each onStop and disposed in
     * onDestroy only when it holds something and is not already disposed.
     */
    public final DisposableBag disposables = new DisposableBag();
    /**
     * Assigned in onCreate after super.onCreate; anything that touches views before that point
     * meets null.
     */
    public ActionDialogViews views;
    /**
     * Copied from ActionDialogConfig.current in onCreate and may be null, in which case the
     * activity finishes and the getters below return their placeholder values.
     */
    public ActionDialogConfig config;
    /**
     * Created in onCreate on the creating thread's looper; every delayed callback and every
     * repository callback goes through it, so nothing may post to it before onCreate has run.
     */
    public Handler handler;
    /**
     * Set by handleResponse when a result carries a popup, and read later by popupRunnable.
     */
    public PopupModel popup;
    /**
     * Reads the card state from UserPreferences when it runs, not when it is built:
     * hasCreditCardType for the connected flag, getSessionKey as the card number and the
     * "credit_card_type" string as the type name. It does nothing without a config.
     */
    public final Runnable cardDataRunnable = () -> {
        if (config != null) {
            boolean cardConnected = UserPreferences.getInstance().hasCreditCardType();
            String cardNumber = UserPreferences.getInstance().getSessionKey();
            String cardTypeName = UserPreferences.getInstance().getString("credit_card_type");
            // A zero delay still defers the update to a later turn of the handler's message loop.
            handler.postDelayed(new CardInfoUpdateRunnable(this, cardConnected, cardNumber, cardTypeName), 0L);
        }
    };

    /**
     * Judges success by status == 0. Without a popup it falls through to handleResponseWithBonus
     * with no bonus. With a popup it stores the popup, shows success, posts showButtonsRunnable,
     * schedules onComplete and opens a confirm dialog carrying popupRunnable. On failure it
     * restores the buttons and shows an exception dialog.
     */
    public static void handleResponse(CommonActionDialog dialog, OperationResult responseCode, PopupModel popup) {
        AppLogger.tag("com.alsabex.selfcare.ui.dialog.action.CommonActionDialog")
                .debug("onResponseReceived: responseCode : " + responseCode);
        if (popup == null) {
            dialog.handleResponseWithBonus(responseCode, null);
        } else {
            dialog.popup = popup;
            if (responseCode.status == 0) {
                dialog.views.showSuccess();
                dialog.handler.postDelayed(dialog.showButtonsRunnable, 0L);
                dialog.scheduleDismiss();
                DialogHelper.showConfirmDialog(dialog, popup.title, popup.message,
                        popup.buttonTitle, dialog.popupRunnable);
            } else {
                dialog.views.enableButtons();
                Dialog exceptionDialog = DialogUtils.createExceptionDialog(dialog, responseCode.exception);
                // The exception dialog is shown only while the activity is neither destroyed nor
                // finishing, because a dialog needs a live window to attach to.
                if (!dialog.isDestroyed() && !dialog.isFinishing()) exceptionDialog.show();
            }
        }
    }

    /**
     * Holds everything the dialog shows and does; title, message, subTitle, disclaimer, header and
     * the onClose, onDismiss and onComplete callbacks come from the superclass.
     */
    @Deprecated
    public static final class ActionDialogConfig extends CommonFullscreenDialogConfig {
        /**
         * Applied only when greater than 0; 0 leaves the button's layout color. The same rule
         * holds for buttonBackgroundRes.
         */
        public int buttonTextColorRes;
        public int buttonBackgroundRes;
        public int closeIconRes;
        public int textColorRes;
        /**
         * Returned by isDismissible.
         */
        public boolean dismissable;
        public String primaryButtonText;
        public boolean hideCloseButton;
        /**
         * When true, onCreate replaces the button row's layout params with wrap-content,
         * horizontally centered params.
         */
        public boolean useWideLayout;
        /**
         * Compared case-insensitively with the "free" and "maybe later" strings to pick colors,
         * body and text style. It must be non-null whenever a config is present, since onCreate
         * calls equalsIgnoreCase on it.
         */
        public String preText;

        /**
         * Replaces the addon price text only when it is not blank.
         */
        public String secondaryText;
        /**
         * With a non-free preText this selects the boost panel. It also decides which progress bar
         * showLoading(true) uses and whether showButtonsRunnable has any effect.
         */
        public boolean isPromoPurchase;
        /**
         * Selects the pay-with-card or pay-with-rewards body, but only on the non-boost path and
         * only when preText is not "free".
         */
        public boolean payWithRewards;

        /**
         * Run by checkPendingAction: a confirmed action starts creditCardUpdater, and an
         * unconfirmed one is performed with the dialog's disposables.
         */
        public PurchaseAction pendingAction;
        public PurchaseAction fallbackAction;
        public PurchaseAction closeAction;

        /**
         * Only its last 8 characters are shown on the rewards body, and only when it is longer
         * than 8; it must be non-null on that path.
         */
        public String cardNumber;
        /**
         * Parsed with CreditCardType.valueOf. An unknown name is caught and leaves no icon; a null
         * name throws NullPointerException, which the catch blocks do not cover.
         */
        public String cardTypeName;

        /**
         * Empty strings are turned into null before loading, so Glide shows the placeholder image.
         * The same applies to imageUrl.
         */
        public String logoUrl;
        public String imageUrl;

        public boolean promoEnabled;

        // Handed over to the dialog activity when it is launched
        public static ActionDialogConfig current;

        public ActionDialogConfig() {

        }

        /**
         * Any later launch overwrites the shared current field, so a second launch that happens
         * before the first dialog's onCreate replaces the config that dialog will read.
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
         */
        public void launch(Context context) {
            ActionDialogConfig.current = this;
            Intent intent = new Intent(context, CommonActionDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only an Activity can override the transition, so the appear animation plays only
            // when launched from one.
            if (context instanceof Activity) {
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.dialog_appear_animation, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Passes the popup stored by handleResponse to the loader registry's listener proxy.
     */
    public final Runnable popupRunnable = new Runnable() {
        @Override
        public void run() {
            ListenerHub.instance.loaderRegistry.getListenerProxy().showPopup(popup);
        }
    };

    /**
     * Has an effect only for promo purchases: it hides the boost progress and button and reveals
     * the success container. Both success paths post it with zero delay right after showSuccess.
     */
    public final Runnable showButtonsRunnable = new Runnable() {
        @Override
        public void run() {
            if (config.isPromoPurchase) {
                views.boostProgress.setVisibility(View.GONE);
                views.boostButtonView.setVisibility(View.GONE);
                views.boostSuccessContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    public final CreditCardUpdateActivity.DialogCallback creditCardListener = new DialogActionListener(this);

    /** The card update screen's way back to this dialog: it posts the card result on its handler. */
    public static final class DialogActionListener implements CreditCardUpdateActivity.DialogCallback {
        public final CommonActionDialog dialog;

        public DialogActionListener(CommonActionDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Registered with the handler in onCreate, so each callback arrives on that handler's thread.
     * All four callbacks end in handleResponse or handleResponseWithBonus.
     */
    public final DashboardDataListener.Subscriber responseListener = new DashboardDataListener.Subscriber() {

        @Override
        public void onUrlLoaded(OperationResult responseCode, String url) {
            // The dialog state is updated from the status code first. The browser opens only when
            // the separate success flag is set.
            handleResponseWithBonus(responseCode, null);
            if (responseCode.success) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A null resolveActivity result means no installed app can view the URL, so a
                // toast is shown instead of a call to startActivity that would fail.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(
                            CommonActionDialog.this,
                            R.string.circles_webpage_no_browser_installed,
                            Toast.LENGTH_LONG
                    ).show();
                }
            }
        }

        @Override
        public void onPopupUpdated(OperationResult responseCode, PopupModel popup) {
            handleResponse(CommonActionDialog.this, responseCode, popup);
        }

        @Override
        public void onPopupLoaded(OperationResult responseCode, PopupModel popup) {
            handleResponse(CommonActionDialog.this, responseCode, popup);
        }

        @Override
        public void onClosed(OperationResult responseCode) {
            handleResponseWithBonus(responseCode, null);
        }
    };

    /**
     * Run by checkPendingAction when the pending action is already confirmed.
     */
    public final CardResetOrCreditCardTask creditCardUpdater = new CardResetOrCreditCardTask(4, this);

    /**
     * Requires a non-null config and does nothing without a pending action. If perform returns
     * false, the activity finishes and onComplete is posted, but showLoading(true) still runs
     * afterwards in that case too.
     */
    public final void checkPendingAction() {
        PurchaseAction pendingAction = config.pendingAction;
        if (pendingAction != null) {
            if (pendingAction.isConfirmed()) {
                creditCardUpdater.run();
            } else {
                if (config.pendingAction != null && !config.pendingAction.perform(disposables)) {
                    finish();
                    scheduleDismiss();
                }
                // With isBtnClicked true, showLoading shows the boost progress bar for promo
                // purchases and the pay-with-card progress bar otherwise.
                views.showLoading(true);
            }
        }
    }

    @Override
    public final int getCloseIconRes() {
        return config != null ? config.closeIconRes : R.drawable.ic_close_dark;
    }

    /**
     * Returns 0 when the type name is not a CreditCardType constant. It needs a non-null config
     * and card type name.
     */
    @Override
    public final int getCardIconRes() {
        CreditCardType cardType = null;
        try {
            cardType = CreditCardType.valueOf(config.cardTypeName);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return cardType != null ? CommonUtils.getCreditCardIconResId(cardType) : 0;
    }

    /**
     * The placeholder strings returned here and in the title, subtitle and disclaimer getters
     * appear only when no config was handed over.
     */
    @Override
    public final String getMessageText() {
        return config != null ? config.message : "Message";
    }

    @Override
    public final Spannable getTitleSpannable() {
        return null;
    }

    /**
     * Plays the disappear animation and then posts onDismiss 300 ms later. The config check means
     * the early finish in onCreate, which can happen before handler exists, never reaches the null
     * handler.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_disappear_animation);

        if (config != null && config.onDismiss != null) {
            handler.postDelayed(config.onDismiss, 300L);
        }
    }

    /**
     * Returns null when a config exists and an empty string when it does not.
     */
    @Override
    public final String getIconText() {
        return config != null ? null : "";
    }

    @Override
    public final String getSubTitle() {
        return config != null ? config.subTitle : "SubTitle";
    }

    @Override
    public final String getDialogTitle() {
        return config != null ? config.title : "Title";
    }

    @Override
    public final String getDisclaimer() {
        return config != null ? config.disclaimer : "Disclaimer";
    }

    /**
     * Returns the config's headerColorRes, or 0 without a config.
     */
    @Override
    public final int getHeaderIconRes() {
        return config != null ? config.headerColorRes : 0;
    }

    @Override
    public final int getTextColorRes() {
        return config != null ? config.textColorRes : R.color.circlesText_01;
    }

    @Override
    public final void clearContent() {

    }

    /**
     * onClose is posted before finish posts onDismiss, both with a 300 ms delay. The earlier post
     * gets the earlier or equal due time, so onClose runs first.
     */
    @Override
    public void onDialogClosed(View closeButton) {
        if (config != null && config.onClose != null) {
            handler.postDelayed(config.onClose, 300L);
        }
        finish();
    }

    /** The primary button runs the pending action (a purchase, or a no-op that closes and completes). */
    public final void onCloseClicked() {
        checkPendingAction();
    }

    @Override
    public final boolean isPromoEnabled() {
        return config != null ? config.promoEnabled : false;
    }

    /**
     * False without a config, so a dialog that failed to load its settings cannot be dismissed
     * through this check.
     */
    @Override
    public final boolean isDismissible() {
        return config != null ? config.dismissable : false;
    }

    /**
     * Always false, whatever the config says.
     */
    @Override
    public final boolean allowsBackgroundDismiss() {
        return false;
    }

    /**
     * Without a config the close button stays visible, so the user can still leave.
     */
    @Override
    public final boolean isCloseButtonVisible() {
        return config == null || !config.hideCloseButton;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.common_dialog_layout;
    }

    @Override
    public final boolean hasImageUrl() {
        return config != null && !TextUtils.isEmpty(config.headerImageUrl);
    }

    /**
     * A null config calls finish, but execution continues: the views, handler and listener
     * registration below still run, and every config-dependent step is skipped.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        config = ActionDialogConfig.current;
        if (config == null) {
            finish();
        }
        super.onCreate(savedInstanceState);
        // Binds the handler to the looper of the thread running onCreate, which is where the
        // delayed runnables and repository callbacks then run.
        handler = new Handler(Looper.myLooper());
        views = new ActionDialogViews(findViewById(R.id.common_action_layout));
        if (config != null) {
            String preText = config.preText;
            // Free prices get green pre-text; any other price, including null, gets blue.
            if (getString(R.string.free).equalsIgnoreCase(preText)) {
                views.addonPrice.setPreTextColorRes(R.color.green);
            } else {
                views.addonPrice.setPreTextColorRes(R.color.blue);
            }
            views.addonPrice.setPreText(preText);
            // Example: isPromoPurchase true with preText "Free" takes this branch, but
            // payWithRewards is then ignored, so the plain body shows. isPromoPurchase false,
            // payWithRewards true and a priced preText gives the rewards body. isPromoPurchase
            // true with a priced preText goes to the boost panel.
            if (!config.isPromoPurchase || getString(R.string.free).equalsIgnoreCase(preText)) {
                if (config.payWithRewards && !getString(R.string.free).equalsIgnoreCase(preText)) {

                    // A non-blank bank name is upper-cased into both the rewards button text and
                    // its sub-text; otherwise the generic wording is used.
                    final String bankName = UserPreferences.getInstance().getString("bank_name");
                    String actionText;
                    if(!CommonUtils.isBlank(bankName)) {
                        actionText = getString(R.string.promo_purchase_dialog_pay_with_points, bankName.toUpperCase());
                    } else {
                        actionText = getString(R.string.promo_purchase_dialog_pay_with_rewards);
                    }
                    views.payWithPromoText.setText(actionText);
                    String actionSubText;
                    if(!CommonUtils.isBlank(bankName)) {
                        actionSubText = getString(R.string.promo_purchase_dialog_opens_browser_specific, bankName.toUpperCase());
                    } else {
                        actionSubText = getString(R.string.promo_purchase_dialog_opens_browser);
                    }
                    views.payWithPromoText.setText(actionText);
                    views.payWithPromoSubText.setText(actionSubText);

                    // Hides the base body and the plain content so that only the promo choice is
                    // visible.
                    baseViews.bodyView.setVisibility(View.GONE);

                    views.contentContainer.setVisibility(View.GONE);
                    views.promoContent.setVisibility(View.VISIBLE);

                    views.payWithCardView.setOnClickListener(new RefreshClickListener(this));
                    views.payWithPromoView.setOnClickListener(new PreBrowserClickListener(this));

                    views.promoPriceText.setText(preText);

                    GlideHelper.withView(views.promoImage).load(!TextUtils.isEmpty(config.imageUrl) ? config.imageUrl : null).placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder).into(views.promoImage);
                    GlideHelper.withView(views.promoLogo).load(!TextUtils.isEmpty(config.logoUrl) ? config.logoUrl : null).placeholder(R.drawable.promo_boost_purchase_logo_image_placeholder).into(views.promoLogo);

                    // Example: a 12-character number gives substring(4), which shows its last 8
                    // characters. A number of 8 characters or fewer leaves the layout's text as it
                    // is.
                    if(config.cardNumber.length() > 8) {
                        views.cardNumberText.setText(config.cardNumber.substring(config.cardNumber.length() - 8));
                    }

                    CreditCardType creditCardType = null;
                    try {
                        creditCardType = CreditCardType.valueOf(config.cardTypeName);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    if(creditCardType != null) {
                        views.cardTypeImage.setImageResource(CommonUtils.getCreditCardIconResId(creditCardType));
                    }

                    // Multiplying before dividing keeps integer precision: a 1080 px screen gives
                    // 1080 * 90 / 100 = 972 px, while 90 / 100 alone would truncate to 0.
                    int width = ( ViewUtils.getScreenWidth(this) * 90 / 100 );

                    getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                } else {
                    views.contentContainer.setVisibility(View.VISIBLE);
                    views.promoContent.setVisibility(View.GONE);
                    views.boostContent.setVisibility(View.GONE);
                }
            } else {

                // The boost panel replaces the header, the base body and both other content
                // variants.
                baseViews.headerView.setVisibility(View.GONE);
                baseViews.bodyView.setVisibility(View.GONE);

                views.contentContainer.setVisibility(View.GONE);
                views.promoContent.setVisibility(View.GONE);
                views.boostContent.setVisibility(View.VISIBLE);
                views.boostButtonView.setOnClickListener(new CloseClickListener(this));
                views.boostNoCardView.setOnClickListener(new PurchaseClickListener(this));

                // The connected flag comes from UserPreferences, but the number and type come from
                // the config, unlike cardDataRunnable, which reads all three from preferences.
                boolean cardConnected = UserPreferences.getInstance().hasCreditCardType();
                String cardNumber = config.cardNumber;
                String cardTypeName = config.cardTypeName;
                handler.postDelayed(new CardInfoUpdateRunnable(this, cardConnected, cardNumber, cardTypeName), 0L);

                views.boostText.setText(config.message);
                views.boostPrice.setText(config.preText);

                GlideHelper.withView(views.boostImage).load(!TextUtils.isEmpty(config.imageUrl) ? config.imageUrl : null).placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder).into(views.boostImage);

                int width = ( ViewUtils.getScreenWidth(this) * 90 / 100 );

                getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The "maybe later" text gets a smaller, non-bold style and a click listener; every
            // other preText is bold.
            if (preText.equalsIgnoreCase(getString(R.string.plus_sub_effect_nonprorated_maybe_later))) {
                views.addonPrice.preTextView.setTextSize(14.0F);
                views.addonPrice.setOnClickListener(new ViewClickListener(2, this));
                views.addonPrice.setPreTextBold(false);
            } else {
                views.addonPrice.setPreTextBold(true);
            }
            if (!CommonUtils.isBlank(config.secondaryText)) {
                views.addonPrice.setText(config.secondaryText);
            }

            // Resource ids are positive, so a value of 0 or less means no override.
            if (config.buttonTextColorRes > 0) {
                views.dialogButton.setTextColor(getResources().getColor(config.buttonTextColorRes));
            }
            if (config.buttonBackgroundRes > 0) {
                views.dialogButton.setBackgroundResource(config.buttonBackgroundRes);
            }
            views.dialogButton.setText(config.primaryButtonText);
            views.dialogButton.setOnClickListener(new BillsClickDispatcher(1, this));

            // Replaces any params set in the layout file, including margins, with a wrap-content
            // row centered horizontally.
            if (config.useWideLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                views.buttonLayout.setLayoutParams(params);
            }
            // Example: on a 1080 px screen, if dpToPx turns 16 dp into 48 px and 20 dp into 60 px,
            // width = 864 - 96 - 60 = 708, and the primary button becomes 354 px wide.
            if (hasImageUrl()) {
                String url = config.headerImageUrl;
                GlideHelper.withActivity(this).load(!TextUtils.isEmpty(url) ? url : null).into(baseViews.headerImage);

                int dialogPadding = ViewUtils.dpToPx(getApplicationContext(), 16);
                int totalPadding = dialogPadding * 2;

                int width = ( ViewUtils.getScreenWidth(getApplicationContext()) * 80 / 100 ) - totalPadding - ViewUtils.dpToPx(getApplicationContext(), 20);

                // The primary button takes half of the remaining width
                View button = views.dialogButton;
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.width = width / 2;
                button.setLayoutParams(layoutParams);
            }
        }
        // Runs even when config is null, and is balanced by the unregister call in onDestroy.
        registerResponseListener(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        registerResponseListener(false);
        // Disposal is skipped for an empty or already disposed bag.
        if (disposables != null && disposables.size() > 0 && !disposables.disposed) {
            disposables.dispose();
        }
    }

    /**
     * Clears the bag on every stop, not only when the activity is destroyed.
     */
    @Override
    public final void onStop() {
        super.onStop();
        disposables.clear();
    }

    @Override
    public final void onAfterShow() {
    }

    @Override
    public final void onBeforeShow() {
    }

    /**
     * Only posts config.onComplete 300 ms later; it does not finish the activity itself. It needs
     * a non-null config.
     */
    public final void scheduleDismiss() {
        Runnable runnable = config.onComplete;
        if (runnable != null) {
            handler.postDelayed(runnable, 300L);
        }
    }

    /**
     * Success is status == 0. It shows success, posts showButtonsRunnable and schedules
     * onComplete. On failure it restores the controls and shows an exception dialog if the
     * activity is still alive. A birthday bonus then opens either the contact dialog or a second
     * action dialog.
     */
    public final void handleResponseWithBonus(OperationResult responseCode, BONUS_TYPE bonusType) {
        AppLogger.tag("com.alsabex.selfcare.ui.dialog.action.CommonActionDialog")
                .debug("onResponseReceived: responseCode : " + responseCode);
        if (responseCode.status == 0) {
            views.showSuccess();
            handler.postDelayed(showButtonsRunnable, 0L);
            scheduleDismiss();

            if (bonusType != null && bonusType == BONUS_TYPE.BIRTHDAY_BONUS) {
                String title = getString(R.string.birthday_bonus_dialog_title);
                String msgText = getString(R.string.birthday_bonus_dialog_share_IG_desc);

                // For an active account this shows the contact dialog; otherwise it launches a new
                // action dialog whose pending action shares the bonus.
                if (DialogHelper.isAccountActive()) {
                    DialogHelper.showContactDialog(this);
                } else {
                    // The empty preText matches neither "free" nor "maybe later", and
                    // isPromoPurchase stays false, so the new dialog shows the plain body with a
                    // centered purple button. launch replaces ActionDialogConfig.current.
                    ActionDialogConfig shareConfig = new ActionDialogConfig();
                    shareConfig.pendingAction = new BirthdayBonusShareAction(this);
                    shareConfig.title = title;
                    shareConfig.message = msgText;
                    shareConfig.preText = "";
                    shareConfig.secondaryText = "";
                    shareConfig.useWideLayout = true;
                    shareConfig.headerColorRes = R.color.white;
                    shareConfig.closeIconRes = R.drawable.ic_close_dark;
                    shareConfig.textColorRes = R.color.circlesText_01;
                    shareConfig.buttonBackgroundRes = R.drawable.selector_button_purple;
                    shareConfig.buttonTextColorRes = R.color.purple;
                    shareConfig.primaryButtonText = getString(R.string.birthday_bonus_dialog_share_IG);
                    shareConfig.launch(this);
                }
            }
        } else {
            views.enableButtons();
            Dialog exceptionDialog = DialogUtils.createExceptionDialog(this, responseCode.exception);
            if (!isDestroyed() && !isFinishing()) exceptionDialog.show();
        }
    }

    /**
     * Both calls pass the same responseListener instance, so the removal in onDestroy matches the
     * earlier add. The repository is looked up from the application on each call.
     */
    public final void registerResponseListener(boolean register) {
        ObserverRegistry registry = AmApplication.Companion.getInstance().getAppSettings().getOrderApi().getRepository();
        DashboardDataListener.Subscriber responseListener = this.responseListener;
        if (register) {
            registry.addDashboardListenerWithHandler(responseListener, handler);
        } else {
            registry.removeDashboardListener(responseListener);
        }
    }

    public enum BONUS_TYPE {
        BIRTHDAY_BONUS
    }

    /**
     * An inner class, so it reaches the activity's findViewById, baseViews, handler and views. The
     * first group of views is found under rootView, while the promo and boost views are looked up
     * across the whole activity content.
     */
    public final class ActionDialogViews {
        public final CustomGroupTextView addonPrice;
        public final TextView dialogButton;
        public final TextView statusText;
        public final ProgressBar progressBar;
        public final RelativeLayout buttonLayout;
        public final ViewGroup contentContainer, promoContent, boostContent, boostSuccessContainer;
        public final View payWithCardView, payWithPromoView, boostButtonView, boostNoCardView;
        public final TextView promoPriceText, payWithPromoText, payWithPromoSubText;
        public final TextView cardNumberText, boostCardNumber, boostText;
        public final TextView boostPrice;
        public final ImageView promoImage, promoLogo, cardTypeImage, boostImage, boostCardTypeImage;
        public final ProgressBar payWithCardProgress, payWithPromoProgress, boostProgress;
        /** The boost buttons that CardInfoUpdateRunnable swaps: without a saved card, and with one. */
        public final View cardViewDefault, cardViewAlternate;

        public ActionDialogViews(View rootView) {
            this.addonPrice = rootView.findViewById(R.id.addon_price);
            this.dialogButton = rootView.findViewById(com.stripe.android.R.id.dialog_button);
            RelativeLayout layout = rootView.findViewById(R.id.action_dialog_layout);
            rootView.findViewById(R.id.base_dialog_layout_disclaimer_container);
            TextView disclaimerText = rootView.findViewById(R.id.disclaimer_text);
            this.statusText = rootView.findViewById(R.id.dialog_action_status);
            this.progressBar = rootView.findViewById(R.id.dialog_progress);
            RelativeLayout viewContainer = rootView.findViewById(R.id.view_container);
            this.buttonLayout = rootView.findViewById(R.id.button_layout);
            TextView viewButton = rootView.findViewById(R.id.view_button);

            this.contentContainer = (ViewGroup) findViewById(R.id.cc_common_dialog_content);
            this.promoContent = (ViewGroup) findViewById(R.id.cc_common_dialog_promopurchase_content);
            this.payWithCardView = findViewById(R.id.cc_dialog_promopurchase_paywithcard_view);
            this.payWithPromoView = findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view);
            this.promoPriceText = (TextView) findViewById(R.id.cc_dialog_promopurchase_price_textview);
            this.promoImage = (ImageView) findViewById(R.id.cc_dialog_promopurchase_imageview);
            this.promoLogo = (ImageView) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_imageview);
            this.payWithPromoText = (TextView) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_text);
            this.payWithPromoSubText = (TextView) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_text_sub);
            this.cardTypeImage = (ImageView) findViewById(R.id.cc_dialog_promopurchase_paywithcard_view_cardtype_imageview);
            this.cardNumberText = (TextView) findViewById(R.id.cc_dialog_promopurchase_paywithcard_view_cardnumber_text);
            this.payWithPromoProgress = (ProgressBar) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_loading);
            this.payWithCardProgress = (ProgressBar) findViewById(R.id.cc_dialog_promopurchase_paywithcard_loading);

            this.boostContent = (ViewGroup) findViewById(R.id.cc_common_dialog_boost_special_content);
            this.boostImage = (ImageView) findViewById(R.id.cc_dialog_boost_special_imageview);
            this.boostPrice = (TextView) findViewById(R.id.cc_dialog_boost_special_price);
            this.boostText = (TextView) findViewById(R.id.cc_dialog_boost_special_text);
            this.boostProgress = (ProgressBar) findViewById(R.id.cc_dialog_boost_special_progressbar);
            this.boostNoCardView = findViewById(R.id.cc_dialog_boost_special_button_nocard_view);
            TextView boostNoCardText = (TextView) findViewById(R.id.cc_dialog_boost_special_button_nocard);
            this.boostButtonView = findViewById(R.id.cc_dialog_boost_special_button_view);
            this.boostCardTypeImage = (ImageView) findViewById(R.id.cc_dialog_boost_special_cardtype_imageview);
            this.boostCardNumber = (TextView) findViewById(R.id.cc_dialog_boost_special_cardnumber_text);
            TextView boostButtonText = (TextView) findViewById(R.id.cc_dialog_boost_special_button_text);
            this.boostSuccessContainer = (ViewGroup) findViewById(R.id.cc_dialog_boost_special_purchase_success_container);
            this.cardViewDefault = boostNoCardView;
            this.cardViewAlternate = boostButtonView;
        }

        /**
         * Re-enables the close button, swaps the primary button for the status text and restores
         * every promo and boost control. It then posts an ActionRunnable after 400 ms. It reads
         * views through the outer field, so it must run after onCreate has assigned it.
         */
        void showSuccess() {
            baseViews.closeButton.setEnabled(true);
            baseViews.closeButton.animate().setDuration(500L).alpha(1.0f);
            dialogButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            handler.postDelayed(new ActionRunnable(1, CommonActionDialog.this), 400L);

            payWithPromoView.setEnabled(true);
            payWithPromoView.animate().setDuration(500L).alpha(1.0f);
            payWithPromoProgress.setVisibility(View.GONE);

            payWithCardView.setEnabled(true);
            payWithCardView.animate().setDuration(500L).alpha(1.0f);
            payWithCardProgress.setVisibility(View.GONE);

            views.boostButtonView.setEnabled(true);
            views.boostButtonView.animate().setDuration(500L).alpha(1.0f);
            views.boostProgress.setVisibility(View.GONE);
        }

        /**
         * Disables and dims to 40% alpha the close button, the primary button and every promo and
         * boost control. It shows the shared progress bar and one specific bar: the boost bar or
         * the pay-with-card bar when isBtnClicked is true (chosen by isPromoPurchase), and the
         * pay-with-promo bar otherwise.
         */
        void showLoading(boolean isBtnClicked) {
            baseViews.closeButton.setEnabled(false);
            baseViews.closeButton.animate().setDuration(500L).alpha(0.4f);
            dialogButton.setEnabled(false);
            dialogButton.animate().setDuration(500L).alpha(0.4f);
            progressBar.setVisibility(View.VISIBLE);

            payWithPromoView.setEnabled(false);
            payWithPromoView.animate().setDuration(500L).alpha(0.4f);

            payWithCardView.setEnabled(false);
            payWithCardView.animate().setDuration(500L).alpha(0.4f);

            views.boostButtonView.setEnabled(false);
            views.boostButtonView.animate().setDuration(500L).alpha(0.4f);

            if(isBtnClicked) {
                if(config.isPromoPurchase) {
                    views.boostProgress.setVisibility(View.VISIBLE);
                } else {
                    payWithCardProgress.setVisibility(View.VISIBLE);
                }
            } else {
                payWithPromoProgress.setVisibility(View.VISIBLE);
            }
        }

        /** Disabled, the controls dim as in showLoading(false); enabled, enableButtons restores them. */
        void setButtonsEnabled(boolean enabled) {
            if (enabled) {
                enableButtons();
            } else {
                showLoading(false);
            }
        }

        /**
         * Undoes showLoading and showSuccess: every control goes back to full alpha and enabled,
         * the status text and progress bars are hidden, and the primary button is shown again so
         * the user can retry.
         */
        void enableButtons() {
            baseViews.closeButton.setEnabled(true);
            baseViews.closeButton.animate().setDuration(500L).alpha(1.0f);
            dialogButton.animate().setDuration(500L).alpha(1.0f);
            views.statusText.setVisibility(View.GONE);
            views.progressBar.setVisibility(View.GONE);
            views.dialogButton.setVisibility(View.VISIBLE);
            views.dialogButton.setEnabled(true);

            payWithPromoView.setEnabled(true);
            payWithPromoView.animate().setDuration(500L).alpha(1.0f);
            payWithPromoProgress.setVisibility(View.GONE);

            payWithCardView.setEnabled(true);
            payWithCardView.animate().setDuration(500L).alpha(1.0f);
            payWithCardProgress.setVisibility(View.GONE);

            views.boostButtonView.setEnabled(true);
            views.boostButtonView.animate().setDuration(500L).alpha(1.0f);
            views.boostProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Declares a single onConfirm callback.
     */
    public interface ActionConfirmListener {
        void onConfirm();
    }

}
