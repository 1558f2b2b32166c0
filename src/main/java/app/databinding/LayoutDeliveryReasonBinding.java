package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of layout_delivery_reason, a delivery reason row.
 */
public abstract class LayoutDeliveryReasonBinding extends ViewDataBinding {
    public final TextView reasonText;

    protected LayoutDeliveryReasonBinding(Object bindingComponent, View root, TextView reasonText) {
        super(bindingComponent, root, 0);
        this.reasonText = reasonText;
    }
}
