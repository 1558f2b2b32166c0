/*
 * Binds an instant charges row with three TextViews for label, date and amount, exposed as public
 * fields. inflate creates the row through DataBindingUtil, which calls the public constructor.
 * mapBindings finds the views by id, and the private constructor casts each slot to its field.
 * Beyond that, the binding only tracks a dirty flag: invalidation sets it and requests a rebind,
 * and execution clears it because no expression is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of layout_instant_charges_item, a row of InstantChargesAdapter.
 */
public final class LayoutInstantChargesItemBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Slot numbers 1 to 3 follow the field order; slot 0 is the LinearLayout root, so the array
     * holds 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.labelView, 1);
        sViewsWithIds.put(R.id.dateView, 2);
        sViewsWithIds.put(R.id.amountView, 3);
    }

    public final TextView labelView;
    public final TextView dateView;
    public final TextView amountView;

    public LayoutInstantChargesItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutInstantChargesItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.labelView = (TextView) bindings[1];
        this.dateView = (TextView) bindings[2];
        this.amountView = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the new binding dirty so its first pass is queued right away.
        invalidateAll();
    }

    @NonNull
    public static LayoutInstantChargesItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the caller must add the returned root to parent itself.
        return DataBindingUtil.inflate(inflater, R.layout.layout_instant_charges_item, parent, attachToParent);
    }

    @NonNull
    public static LayoutInstantChargesItemBinding bind(@NonNull View view) {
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
        return false;
    }
}
