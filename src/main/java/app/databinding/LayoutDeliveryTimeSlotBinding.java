/*
 * Abstract binding base that keeps four TextViews of a delivery slot row as public final fields,
 * assigned once in the constructor from views its subclass has already mapped.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of layout_delivery_time_slot, a delivery slot row.
 */
public abstract class LayoutDeliveryTimeSlotBinding extends ViewDataBinding {
    public final TextView partText;
    public final TextView timeText;
    public final TextView detailText;
    public final TextView priceText;

    protected LayoutDeliveryTimeSlotBinding(Object bindingComponent, View root,
            TextView partText, TextView timeText, TextView detailText, TextView priceText) {
        // Zero local fields: the row observes no data.
        super(bindingComponent, root, 0);
        this.partText = partText;
        this.timeText = timeText;
        this.detailText = detailText;
        this.priceText = priceText;
    }
}
