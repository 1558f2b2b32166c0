/*
 * Binds fragment_sphere_pin_reset_confirm, whose one mapped child view, btnConfirm, becomes a
 * public final field. The public constructor has mapBindings build a two-slot array, root at 0 and
 * btnConfirm at 1, and the private constructor casts slot 1 to Button. Creation goes through
 * inflate or bind, which delegate to DataBindingUtil. After tagging the root, the constructor
 * calls invalidateAll; mDirtyFlags then moves between 1 and 0 as invalidateAll and executeBindings
 * run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_sphere_pin_reset_confirm, the page of SpherePinResetConfirmFragment.
 */
public final class FragmentSpherePinResetConfirmBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnConfirm, 1);
    }

    public final Button btnConfirm;

    public FragmentSpherePinResetConfirmBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: one for the root plus one for the single entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSpherePinResetConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnConfirm = (Button) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSpherePinResetConfirmBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_pin_reset_confirm, parent, attachToParent);
    }

    @NonNull
    public static FragmentSpherePinResetConfirmBinding bind(@NonNull View view) {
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
            // Clearing the flag is the whole update; no view property is set.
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
        // Returning false means no field change leads to a rebind.
        return false;
    }
}
