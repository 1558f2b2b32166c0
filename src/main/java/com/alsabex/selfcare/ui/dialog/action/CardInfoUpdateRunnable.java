/*
 * Refreshes the card area of a CommonActionDialog: run() shows one of two card views, writes the
 * last eight characters of the number, and sets the icon for a matching CreditCardType.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.selfcare.util.CommonUtils;

public final class CardInfoUpdateRunnable implements Runnable {
    public final CommonActionDialog dialog;

    public final boolean useAlternateView;
    public final String cardNumber;
    public final String cardType;

    public CardInfoUpdateRunnable(final CommonActionDialog dialog, final boolean useAlternateView, String cardNumber, String cardType) {
        this.dialog = dialog;

        this.useAlternateView = useAlternateView;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

    @Override
    public final void run() {
        final CommonActionDialog.ActionDialogViews views = dialog.views;
        // Each branch hides one view before showing the other, so exactly one card view stays
        // visible.
        if (useAlternateView) {
            views.cardViewDefault.setVisibility(View.GONE);
            views.cardViewAlternate.setVisibility(View.VISIBLE);
        } else {
            views.cardViewAlternate.setVisibility(View.GONE);
            views.cardViewDefault.setVisibility(View.VISIBLE);
        }

        // The text is written only for numbers longer than eight characters, so "1234567890123456"
        // shows "90123456"; a shorter number leaves the current text unchanged.
        if (cardNumber.length() > 8) {
            views.cardNumberText.setText(cardNumber.substring(cardNumber.length() - 8));
        }

        CreditCardType creditCardType = null;
        // If no constant has this name, valueOf throws IllegalArgumentException and the type stays
        // null, so the icon is left as it was.
        try {
            creditCardType = CreditCardType.valueOf(cardType);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (creditCardType != null) {
            int resId = CommonUtils.getCreditCardIconResId(creditCardType);
            views.cardTypeImage.setImageResource(resId);
        }
    }
}
