package customize;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.customization.CustomizePlanItem;

import app.referral.PlanSummary;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The customize screen's selection: the plan as subscribed, its add-on summary, and the add-on
 * picked for each type (the subscribed one until the user moves a seek bar).
 */
public final class CustomizeState {
    public final AtomicReference<PlanSummary> summarySource = new AtomicReference<>();
    public final HashMap<AddonType, ExtraAddonModel> selectedAddons = new HashMap<>();
    public UserPlanModel plan;

    /** Takes a new plan and summary and drops any pending selection. */
    public void reset(CustomizeDataModel model) {
        plan = model.getUserPlan();
        summarySource.set(model.getPlanSummary());
        selectedAddons.clear();
        for (AddonType type : new AddonType[]{AddonType.data, AddonType.calls, AddonType.sms}) {
            selectedAddons.put(type, getCurrentAddon(type));
        }
    }

    public void select(AddonType type, ExtraAddonModel addon) {
        selectedAddons.put(type, addon);
    }

    /** The subscribed add-on of the type, or null. */
    public ExtraAddonModel getCurrentAddon(AddonType type) {
        SubscribedAddon subscribed = plan != null ? plan.getSubscribedAddon() : null;
        if (subscribed == null) {
            return null;
        }
        if (type == AddonType.data) {
            return subscribed.getDataAddon();
        } else if (type == AddonType.calls) {
            return subscribed.getCallsAddon();
        } else if (type == AddonType.sms) {
            return subscribed.getSmsAddon();
        }
        return null;
    }

    public boolean hasChanges() {
        for (AddonType type : new AddonType[]{AddonType.data, AddonType.calls, AddonType.sms}) {
            if (!isSame(getCurrentAddon(type), selectedAddons.get(type))) {
                return true;
            }
        }
        return false;
    }

    /** The monthly price of the selected add-ons together. */
    public PriceModel getTotalPrice() {
        double total = 0.0d;
        String prefix = "";
        String postfix = "";
        for (ExtraAddonModel addon : selectedAddons.values()) {
            PriceModel price = addon != null ? addon.getPrice() : null;
            if (price != null) {
                total += price.getValue();
                prefix = price.getPrefix();
                postfix = price.getPostfix();
            }
        }
        return new PriceModel(prefix, total, postfix, 0.0d);
    }

    /** The zero-value placeholder stands for no add-on of its type. */
    public static boolean isRemoval(ExtraAddonModel addon) {
        return addon == null || "dummy".equalsIgnoreCase(addon.getAddonId());
    }

    /** With nothing subscribed, no add-on or the placeholder is no change. */
    public static boolean isSame(ExtraAddonModel current, ExtraAddonModel selected) {
        if (current == null) {
            return isRemoval(selected);
        }
        return CustomizePlanItem.isSameAddon(current, selected);
    }
}
