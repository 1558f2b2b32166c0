package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base shared by a list card (fragment_shop_subscriptions) and a label header
 * (layout_bonus_header); each passes its one view as labelView.
 */
public abstract class RecyclerCardBaseBinding extends ViewDataBinding {
    public final View labelView;

    protected RecyclerCardBaseBinding(Object bindingComponent, View root, View labelView) {
        super(bindingComponent, root, 0);
        this.labelView = labelView;
    }
}
