/*
 * Binds a layout with a LinearLayout root and one TextView to TextOnlyBinding's titleText.
 * mapBindings returns a 2-slot array with the root in slot 0 and the id-matched TextView in slot
 * 1. The private constructor casts both slots, tags the root with this binding and marks it dirty.
 * executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class BillSummaryTitleBinding extends TextOnlyBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.bill_summary_email_card_view_title, 1);
    }

    public BillSummaryTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 holds the root at slot 0 and the single mapped id at slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIndexMap));
    }

    // Binds the views that the public constructor mapped once.
    private BillSummaryTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes titleText.
        super(bindingComponent, root, (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets mDirtyFlags from -1 to 1 and asks for a rebind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable is reported as set, and none is stored.
        return true;
    }
}
