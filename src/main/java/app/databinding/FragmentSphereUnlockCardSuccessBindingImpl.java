/*
 * Concrete binding for the card-unlocked screen. The constructor finds the close button through an
 * ID table, registers itself on the root view and schedules a first bind. Because executeBindings
 * writes no views, the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

import ui.viewmodel.ByteViewModel;

/** The binding that the data-binding mapper makes for fragment_sphere_unlock_card_success. */
public final class FragmentSphereUnlockCardSuccessBindingImpl extends FragmentSphereUnlockCardSuccessBinding {
    /**
     * Maps the close button's view ID to slot 1 of the array that mapBindings returns; the root is
     * read from slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnClose, 1);
    }
    /**
     * Starts non-zero, so hasPendingBindings reports true before the first executeBindings runs.
     */
    public long mDirtyFlags = -1;

    public FragmentSphereUnlockCardSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and btnClose at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSphereUnlockCardSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1]);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable ID is not checked, so any ByteViewModel becomes the vm whatever ID it is
        // passed under; a value of any other type returns false.
        if (variable instanceof ByteViewModel) {
            setVm((ByteViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(ByteViewModel vm) {
        // Only stores the model; it neither marks the binding dirty nor requests a rebind.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
