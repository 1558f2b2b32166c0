package lists;

import com.alsabex.api.model.account.BoostAddonModel;

import java.util.Comparator;

/**
 * Orders boost add-ons by their order id, lowest first.
 */
public final class BoostAddonComparator implements Comparator<BoostAddonModel> {
    @Override
    public int compare(BoostAddonModel first, BoostAddonModel second) {
        return Integer.compare(first.getOrderId(), second.getOrderId());
    }
}
