/*
 * Exposes a price text and a proceed button from an inflated tree whose root must be a
 * LinearLayout, found in one mapBindings pass. Nothing is bound from data, so executeBindings only
 * clears the dirty flags. Instances come from inflate, which reaches the public constructor
 * through DataBindingUtil.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/**
 * Binding of the card order confirmation screen (fragment_sphere_card_confirmation): the root
 * LinearLayout at 0, the price at 1 and the proceed button at 2.
 */
public final class FragmentSphereCardConfirmationBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Filled by the static block at the end of the class. Class initialization runs that block
     * before any constructor can read the table, so its place in the file does not matter.
     */
    public static final SparseIntArray sViewsWithIds;

    public final TextView price;

    public final Button proceedButton;

    public FragmentSphereCardConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, 0 to 2, cover the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSphereCardConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.price = (TextView) bindings[1];
        this.proceedButton = (Button) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentSphereCardConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_card_confirmation, parent, attachToParent);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (0 local fields), so there is never a change to act on.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price, 1);
        sViewsWithIds.put(R.id.proceedButton, 2);
    }
}
