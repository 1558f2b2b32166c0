/*
 * Binding for the featured help item row. It finds a card layout, an icon and a title in the root
 * by ID and keeps them in fields, so callers set the icon, the title and the click handling
 * directly. Construction tags the root with this binding and requests a first rebind, which does
 * nothing but clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of intl_help_featured_item, the featured-item row of HelpAdapter.
 */
public final class IntlHelpFeaturedItemBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // card, iconView and titleView take slots 1 to 3; the root is read from slot 0.
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.iconView, 2);
        sViewsWithIds.put(R.id.titleView, 3);
    }

    public final LinearLayout card;
    public final ImageView iconView;
    public final TextView titleView;

    public IntlHelpFeaturedItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: three IDs plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private IntlHelpFeaturedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Both card and the root are cast to LinearLayout, so a different container type at either
        // throws.
        this.card = (LinearLayout) bindings[1];
        this.iconView = (ImageView) bindings[2];
        this.titleView = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules executeBindings.
        invalidateAll();
    }

    @NonNull
    public static IntlHelpFeaturedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.intl_help_featured_item, parent, attachToParent);
    }

    @NonNull
    public static IntlHelpFeaturedItemBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the read in hasPendingBindings across threads.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
