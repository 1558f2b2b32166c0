/*
 * Touch listener attached to the promo code input: on every touch event it logs, under tag "a",
 * whether the field is currently enabled and clickable.
 */
package com.alsabex.selfcare.ui.bonus;

import android.view.MotionEvent;
import android.view.View;

import logging.AppLogger;

public final class PromoCodeInputTouchListener implements View.OnTouchListener {
    public final PromoCodeCard.PromoCodeInputHolder inputHolder;

    public PromoCodeInputTouchListener(PromoCodeCard.PromoCodeInputHolder promoCodeInputHolder) {
        this.inputHolder = promoCodeInputHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = PromoCodeCard.DEFAULT_VALUE;
        AppLogger.TagLogger logger = AppLogger.forTag("a");
        logger.log("Promo code input text is Enabled : " + this.inputHolder.promoCodeInput.isEnabled() + " isClickable : " + this.inputHolder.promoCodeInput.isClickable());
        // Returning false leaves the event unconsumed, so the EditText still runs its own touch
        // handling.
        return false;
    }
}
