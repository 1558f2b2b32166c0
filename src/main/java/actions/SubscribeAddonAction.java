/*
 * Applies a SubscribeAction to an addon. perform tracks the click, then queues the storage's
 * subscribeAddon request in the caller's bag and returns true without waiting. isConfirmed reads
 * the addon confirmation preference.
 */
package actions;

import com.alsabex.api.model.account.SubscribeAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import disposables.DisposableBag;
import shop.analytics.ClevertapBoostAnalytics;

public final class SubscribeAddonAction implements PurchaseAction {
   public final String addonId;
   public final SubscribeAction subscribeAction;
   public final ClevertapBoostAnalytics tracker = new ClevertapBoostAnalytics();

   public SubscribeAddonAction(SubscribeAction subscribeAction, String addonId) {
      this.subscribeAction = subscribeAction;
      this.addonId = addonId;
   }

   @Override
   public final boolean perform(DisposableBag disposables) {
      // The third argument is the string "true" only when subscribeAction prints exactly
      // "subscribe"; any other text gives "false".
      this.tracker.trackBoostBuyClick(this.addonId, ViewIdentifierType.addon.name(), String.valueOf("subscribe".equals(this.subscribeAction.toString())));
      disposables.add(AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getStorage().subscribeAddon(this.subscribeAction, this.addonId));
      return true;
   }

   @Override
   public final boolean isConfirmed() {
      // Uses the same addon confirmation preference as BoostListPurchaseAction.
      return (new AppPreferences(AmApplication.Companion.getContext())).addonConfirmation.isChecked();
   }
}
