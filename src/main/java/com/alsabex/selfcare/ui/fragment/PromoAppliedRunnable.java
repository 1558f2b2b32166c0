/*
 * Shows the result of an applied promo code on the bonus screen as a confirm dialog built from the
 * balance's title and message.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.DialogHelper;

import app.referral.Balance;

public final class PromoAppliedRunnable implements Runnable {
    public final BonusScreenFragment fragment;
    public final Balance promoResult;

    public PromoAppliedRunnable(BonusScreenFragment bonusScreenFragment, Balance balance) {
        this.fragment = bonusScreenFragment;
        this.promoResult = balance;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        Balance promoResult = this.promoResult;
        // Nothing is shown for a null result or when the fragment has no live activity, since the
        // dialog needs an activity context.
        if (promoResult != null && activity != null && !activity.isFinishing()) {
            String string = activity.getString(R.string.promo_applied_success);
            // A BonusReloadTask over this fragment is handed to the dialog as its last argument.
            androidx.activity.BonusReloadTask onDismiss = new androidx.activity.BonusReloadTask(3, fragment);
            DialogHelper.showConfirmDialog(activity, promoResult.title, promoResult.message, string, onDismiss);
        }
    }
}
