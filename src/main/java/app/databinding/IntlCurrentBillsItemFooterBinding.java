/*
 * Binding for the current-bills footer row. Two text views and three payment buttons are found in
 * the root through an ID table and kept in public fields. The constructor ends by tagging the root
 * with this binding and queuing a rebind. The rebind only clears the dirty flag because no values
 * are bound from the layout.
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
 * Binding of intl_current_bills_item_footer, the current bills footer row.
 */
public final class IntlCurrentBillsItemFooterBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Five IDs mapped to slots 1 to 5; the private constructor casts each slot to its field's
     * widget type.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.footerDescription, 1);
        sViewsWithIds.put(R.id.footerText, 2);
        sViewsWithIds.put(R.id.creditCardButton, 3);
        sViewsWithIds.put(R.id.cvsButton, 4);
        sViewsWithIds.put(R.id.addCreditCardButton, 5);
    }

    public final TextView footerDescription;
    public final TextView footerText;
    public final Button creditCardButton;
    public final Button cvsButton;
    public final Button addCreditCardButton;

    public IntlCurrentBillsItemFooterBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: five IDs plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private IntlCurrentBillsItemFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.footerDescription = (TextView) bindings[1];
        this.footerText = (TextView) bindings[2];
        this.creditCardButton = (Button) bindings[3];
        this.cvsButton = (Button) bindings[4];
        // addCreditCardButton comes from slot 5, the last entry in the table.
        this.addCreditCardButton = (Button) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        // Keyed root tag that is read back when bind is called on this view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static IntlCurrentBillsItemFooterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.intl_current_bills_item_footer, parent, attachToParent);
    }

    @NonNull
    public static IntlCurrentBillsItemFooterBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a rebind is still due; invalidateAll sets 1 and executeBindings sets
            // 0.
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
        // Returns true whatever the ID, so no variable is ever refused.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super call passed 0 of them.
        return false;
    }
}
