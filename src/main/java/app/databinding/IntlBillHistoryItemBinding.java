/*
 * Binding for a past-bill row. The constructor looks up the title, the amount and two action
 * buttons through an ID table and keeps them in public fields for the adapter code to fill and
 * wire. It also tags the root so the library can return this instance again. The bind step writes
 * nothing and only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of intl_bill_history_item, a past bill row of BillsAdapter.
 */
public final class IntlBillHistoryItemBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Maps four view IDs to slots 1 to 4 of the lookup array; the root is read from slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.billTitle, 1);
        sViewsWithIds.put(R.id.billAmount, 2);
        sViewsWithIds.put(R.id.primaryAction, 3);
        sViewsWithIds.put(R.id.secondaryAction, 4);
    }

    public final TextView billTitle;
    public final TextView billAmount;
    public final Button primaryAction;
    public final Button secondaryAction;

    public IntlBillHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: four IDs plus the root. The count has to grow with each ID added to the
        // table, or the array has no index for the new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private IntlBillHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.billTitle = (TextView) bindings[1];
        this.billAmount = (TextView) bindings[2];
        this.primaryAction = (Button) bindings[3];
        this.secondaryAction = (Button) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static IntlBillHistoryItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.intl_bill_history_item, parent, attachToParent);
    }

    @NonNull
    public static IntlBillHistoryItemBinding bind(@NonNull View view) {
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
        // Schedules executeBindings through the library rather than running it immediately.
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
