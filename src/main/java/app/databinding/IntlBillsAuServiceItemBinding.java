/*
 * Binding for a bill service row with a title, a description, link text and a Switch. The
 * constructor resolves these from the root through an ID table and exposes them as fields, so
 * callers set the text and listen to the switch themselves. invalidateAll marks the binding dirty
 * and asks for a rebind, and executeBindings only clears that mark because no expressions are
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of intl_bills_au_service_item, the bill service row.
 */
public final class IntlBillsAuServiceItemBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here have to match the indexes read in the private constructor; for
        // example, serviceSwitch at 4 is cast to Switch.
        sViewsWithIds.put(R.id.serviceTitle, 1);
        sViewsWithIds.put(R.id.serviceDescription, 2);
        sViewsWithIds.put(R.id.serviceLink, 3);
        sViewsWithIds.put(R.id.serviceSwitch, 4);
    }

    public final TextView serviceTitle;
    public final TextView serviceDescription;
    public final TextView serviceLink;
    public final Switch serviceSwitch;

    public IntlBillsAuServiceItemBinding(DataBindingComponent bindingComponent, View root) {
        // The root plus four IDs gives five slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private IntlBillsAuServiceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.serviceTitle = (TextView) bindings[1];
        this.serviceDescription = (TextView) bindings[2];
        this.serviceLink = (TextView) bindings[3];
        // Fails with a ClassCastException if the view with ID serviceSwitch is not a Switch.
        this.serviceSwitch = (Switch) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static IntlBillsAuServiceItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.intl_bills_au_service_item, parent, attachToParent);
    }

    @NonNull
    public static IntlBillsAuServiceItemBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same instance lock that invalidateAll and executeBindings take.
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
        // Any variable is reported as handled and then dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
