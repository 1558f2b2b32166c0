/*
 * Maps item_sphere_country into a binding that exposes a flag image and two text views, reached
 * through inflate or the public constructor. Its one dirty flag is set on construction and by
 * invalidateAll and cleared by executeBindings. That pass writes nothing to the views, because the
 * layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/**
 * Binding of item_sphere_country: a country row with its flag, name and rate.
 */
public final class ItemSphereCountryBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flagImage, 1);
        sViewsWithIds.put(R.id.countryName, 2);
        sViewsWithIds.put(R.id.currencyText, 3);
    }

    public final ImageView flagImage;
    public final TextView countryName;
    public final TextView currencyText;

    public ItemSphereCountryBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids above, each at the index sViewsWithIds gives it,
        // for example currencyText at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemSphereCountryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.flagImage = (ImageView) bindings[1];
        this.countryName = (TextView) bindings[2];
        this.currencyText = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules the first pass at once, so hasPendingBindings is
        // true until that pass runs.
        invalidateAll();
    }

    public static ItemSphereCountryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the inflated root is added to parent; a non-null parent also
        // supplies the root's layout params.
        return DataBindingUtil.inflate(inflater, R.layout.item_sphere_country, parent, attachToParent);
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
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }
}
