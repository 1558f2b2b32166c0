/*
 * Finds the edit field and the submit button of the inflated layout in one mapBindings pass and
 * hands them to the EditBinding constructor. Beyond that, the class only tags the root and runs
 * the dirty-flag cycle. With no variables or observables bound, executeBindings just clears the
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for fragment_sphere_activate_physical_card. */
public final class FragmentSphereActivatePhysicalCardBinding extends EditBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activePhysicalCardInput, 1);
        sViewsWithIds.put(R.id.submitButton, 2);
    }
    public long mDirtyFlags = -1;

    public FragmentSphereActivatePhysicalCardBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the input at 1 and the button at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSphereActivatePhysicalCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (AppCompatEditText) bindings[1],
                (Button) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Slot 0 was cast only to View, so the root may be of any view class. The tag lets
        // DataBindingUtil find this instance from the root.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
