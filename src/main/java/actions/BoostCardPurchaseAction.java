/*
 * Card payment for a boost. perform records a buy click, hands the storage's boostAddon request to
 * the caller's DisposableBag and, if the promo preference is set, logs a promo event. isConfirmed
 * reads the boost confirmation preference.
 */
package actions;

import androidx.compose.animation.core.AnalyticsHelpers;

import app.userprefs.UserPreferences;
import com.alsabex.api.model.account.PaymentType;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import disposables.DisposableBag;
import shop.analytics.ClevertapBoostAnalytics;

public final class BoostCardPurchaseAction implements PurchaseAction {
   public final String boostId;
   public final String accountId;
   public final boolean saveCard;
   public final PaymentType paymentType;
   public final String bankLabel;
   public final ClevertapBoostAnalytics tracker = new ClevertapBoostAnalytics();

   public BoostCardPurchaseAction(String boostId, String accountId, PaymentType paymentType, boolean saveCard, String bankLabel) {
      this.boostId = boostId;
      this.accountId = accountId;
      this.paymentType = paymentType;
      this.saveCard = saveCard;
      this.bankLabel = bankLabel;
   }

   @Override
   public final boolean perform(DisposableBag disposables) {
      // The third tracker argument is null here, while SubscribeAddonAction passes a subscribe
      // flag.
      this.tracker.trackBoostBuyClick(this.boostId, ViewIdentifierType.boost.name(), null);
      // The returned disposable goes into the caller's bag instead of being kept in this object.
      disposables.add(AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getStorage().
              boostAddon(this.boostId, this.accountId, this.paymentType, this.saveCard));
      // The preference defaults to false when it is absent, so the promo event is logged only when
      // true was stored.
      if (UserPreferences.getInstance().getBoolean("promo_purchase_allowed", false)) {
         StringBuilder eventDetails = new StringBuilder();
         // The event detail is the stored bank name, then " - ", then bankLabel; for example, bank
         // "A" and label "B" give "A - B".
         AnalyticsHelpers.logEvent("promoBoostPurchasePayWithCard", "Boost", "Promo Boost Purchase Pay With Card", eventDetails.append(UserPreferences.getInstance().getString("bank_name")).append(" - ").append(this.bankLabel).toString(), 0);
      }

      // Returns true as soon as the request is queued, without waiting for its outcome.
      return true;
   }

   @Override
   public final boolean isConfirmed() {
      // A new AppPreferences is built from the application context on each call, so the flag is
      // read fresh every time.
      return (new AppPreferences(AmApplication.Companion.getContext())).boostConfirmation.isChecked();
   }
}
