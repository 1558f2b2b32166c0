/*
 * Submits a whole list of addon subscriptions as one changePlanComponents request, queued in the
 * caller's bag. Confirmation comes from the addon preference, not the boost one.
 */
package actions;

import app.referral.AddonSubscription;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import disposables.DisposableBag;

import java.util.ArrayList;
import java.util.List;

public final class BoostListPurchaseAction implements PurchaseAction {
    public final List<AddonSubscription> boosts;

    /**
     * The list is stored as given, not copied, so changes the caller makes later affect what
     * perform sends.
     */
    public BoostListPurchaseAction(ArrayList<AddonSubscription> boosts) {
        this.boosts = boosts;
    }

    @Override
    public final boolean perform(DisposableBag disposables) {
        disposables.add(AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getStorage().changePlanComponents(this.boosts));
        return true;
    }

    @Override
    public final boolean isConfirmed() {
        return (new AppPreferences(AmApplication.Companion.getContext())).addonConfirmation.isChecked();
    }
}
