/*
 * Binding for the current-bills header row that exposes the header title and total amount text
 * views, found in the root by ID. Construction maps the views, tags the root with this binding and
 * calls invalidateAll. executeBindings sets no text and only clears the dirty flag, so the caller
 * writes the amounts through the fields.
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
 * Binding of intl_current_bills_item_header, the current bills header row.
 */
public final class IntlCurrentBillsItemHeaderBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * headerTitle goes to slot 1 and totalAmount to slot 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerTitle, 1);
        sViewsWithIds.put(R.id.totalAmount, 2);
    }

    public final TextView headerTitle;
    public final TextView totalAmount;

    public IntlCurrentBillsItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, headerTitle, totalAmount.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private IntlCurrentBillsItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are watched, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0);
        this.headerTitle = (TextView) bindings[1];
        this.totalAmount = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static IntlCurrentBillsItemHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates the header layout; with attachToParent false the root comes back unattached to
        // parent.
        return DataBindingUtil.inflate(inflater, R.layout.intl_current_bills_item_header, parent, attachToParent);
    }

    @NonNull
    public static IntlCurrentBillsItemHeaderBinding bind(@NonNull View view) {
        // Reuses the binding already on the view, if there is one.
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
