package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the usage-logs card binding of the bills timeline: its title, the tappable row that opens
 * the usage logs, and its description.
 */
public abstract class BillSummaryBaseBinding extends ViewDataBinding {
    public final TextView usageTitle;

    public final ConstraintLayout usageButton;

    public final TextView usageDescription;

    protected BillSummaryBaseBinding(Object bindingComponent, View root, TextView usageTitle, ConstraintLayout usageButton, TextView usageDescription) {
        super(bindingComponent, root, 0);
        this.usageTitle = usageTitle;
        this.usageButton = usageButton;
        this.usageDescription = usageDescription;
    }
}
