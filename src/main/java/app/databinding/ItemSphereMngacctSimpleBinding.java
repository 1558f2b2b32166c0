/*
 * Maps item_sphere_mngacct_simple into a binding holding an inner row container and its title
 * text. The constructor resolves both from the root by id, tags the root with this binding and
 * marks it dirty. The pass that follows only clears the flag, since the layout binds no variables.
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
 * Binding of item_sphere_mngacct_simple, a row of AccountOptionsAdapter.
 */
public final class ItemSphereMngacctSimpleBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The row container is a child with its own id, separate from the root in slot 0.
        sViewsWithIds.put(R.id.itemMngAcctSimple, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
    }

    public final LinearLayout itemMngAcctSimple;
    public final TextView tvTitle;

    public ItemSphereMngacctSimpleBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, row container at 1, title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemSphereMngacctSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemMngAcctSimple = (LinearLayout) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static ItemSphereMngacctSimpleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks the binding class from the layout id; with attachToParent false
        // the root comes back unattached.
        return DataBindingUtil.inflate(inflater, R.layout.item_sphere_mngacct_simple, parent, attachToParent);
    }

    @NonNull
    public static ItemSphereMngacctSimpleBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is still owed; executeBindings sets it back to 0.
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
