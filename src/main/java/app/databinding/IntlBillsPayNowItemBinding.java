/*
 * Binding for the pay-now row with three text views and three buttons. The constructor takes them
 * from the lookup array by fixed slot, exposes them as fields, tags the root with this binding and
 * calls invalidateAll. There are no layout expressions, so executeBindings only resets the dirty
 * flag, and all text and click handling belongs to whoever holds the fields.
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
 * Binding of intl_bills_pay_now_item, the pay-now row.
 */
public final class IntlBillsPayNowItemBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 follow the order in which the constructor reads them: payNowTitle,
        // payNowAmount, payNowMessage, detailsButton, payNowButton, secondaryButton.
        sViewsWithIds.put(R.id.payNowTitle, 1);
        sViewsWithIds.put(R.id.payNowAmount, 2);
        sViewsWithIds.put(R.id.payNowMessage, 3);
        sViewsWithIds.put(R.id.detailsButton, 4);
        sViewsWithIds.put(R.id.payNowButton, 5);
        sViewsWithIds.put(R.id.secondaryButton, 6);
    }

    public final TextView payNowTitle;
    public final TextView payNowAmount;
    public final TextView payNowMessage;
    public final Button detailsButton;
    public final Button payNowButton;
    public final Button secondaryButton;

    public IntlBillsPayNowItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: six IDs plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private IntlBillsPayNowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.payNowTitle = (TextView) bindings[1];
        this.payNowAmount = (TextView) bindings[2];
        this.payNowMessage = (TextView) bindings[3];
        this.detailsButton = (Button) bindings[4];
        this.payNowButton = (Button) bindings[5];
        this.secondaryButton = (Button) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests a rebind, which later calls executeBindings.
        invalidateAll();
    }

    @NonNull
    public static IntlBillsPayNowItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.intl_bills_pay_now_item, parent, attachToParent);
    }

    @NonNull
    public static IntlBillsPayNowItemBinding bind(@NonNull View view) {
        // Returns the binding already tagged on the view, or builds one for it through the
        // library.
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
        // Accepts and discards every variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
