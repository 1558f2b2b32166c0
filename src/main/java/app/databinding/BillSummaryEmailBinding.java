/*
 * Binds an inflated bill-summary layout with a ConstraintLayout root to the three views that
 * BillSummaryBaseBinding takes: two TextViews and a ConstraintLayout. The public constructor maps
 * the tree once into a 5-slot array using viewIndexMap and passes it to the private constructor,
 * which casts the slots into superclass arguments. mDirtyFlags alone tracks pending work.
 * invalidateAll sets it to 1 and requests a rebind, executeBindings sets it to 0, and
 * hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class BillSummaryEmailBinding extends BillSummaryBaseBinding {
    public long mDirtyFlags;
    /**
     * Slot numbers 1 to 4 must stay below the size 5 passed to mapBindings.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.card_layout, 1);
        viewIndexMap.put(R.id.bill_summary_email_card_view_title, 2);
        viewIndexMap.put(R.id.cl_open_usage_logs_screen, 3);
        viewIndexMap.put(R.id.tv_info_title, 4);
    }

    public BillSummaryEmailBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the ConstraintLayout root, and the ids in viewIndexMap fill slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    // Binds the views that the public constructor mapped once.
    private BillSummaryEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2, then slot 3, then slot 4, matching the superclass argument order.
        super(bindingComponent, root, (TextView) bindings[2], (ConstraintLayout) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        LinearLayout cardLayout = (LinearLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The keyed dataBinding tag is kept apart from the plain tag cleared above.
        root.setTag(R.id.dataBinding, this);
        // After this, mDirtyFlags is 1 and hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clears the pending bit without touching any view.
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
        // There are no observed fields, so this never requests a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable as accepted and keeps none of them.
        return true;
    }
}
