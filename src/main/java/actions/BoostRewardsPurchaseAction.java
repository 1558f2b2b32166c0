/*
 * Rewards payment for a boost. perform requests a purchase redirect URL for the boost, adds that
 * request to the caller's bag, and then logs the promo rewards event. Unlike the card action, this
 * event does not depend on any preference.
 */
package actions;

import androidx.compose.animation.core.AnalyticsHelpers;

import app.userprefs.UserPreferences;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import disposables.DisposableBag;

public final class BoostRewardsPurchaseAction implements PurchaseAction {
    public final String boostId;
    public final String label;

    public BoostRewardsPurchaseAction(String boostId, String label) {
        this.boostId = boostId;
        this.label = label;
    }

    @Override
    public final boolean perform(DisposableBag disposables) {
        disposables.add(AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getStorage().getPurchaseRedirectUrl(this.boostId));
        StringBuilder eventDetails = new StringBuilder();
        // The detail string is the stored bank name, then " - ", then label, in the same format as
        // the card action's event.
        AnalyticsHelpers.logEvent("promoBoostPurchasePayWithRewards", "Boost", "Promo Boost Purchase Pay With Rewards", eventDetails.append(UserPreferences.getInstance().getString("bank_name")).append(" - ").append(this.label).toString(), 0);
        return true;
    }

    @Override
    public final boolean isConfirmed() {
        // Uses the same boost confirmation preference as BoostCardPurchaseAction.
        return (new AppPreferences(AmApplication.Companion.getContext())).boostConfirmation.isChecked();
    }
}
