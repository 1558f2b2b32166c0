/*
 * Binds fragment_sphere_delete_account_confirm by finding the reasonGroup RadioGroup and the
 * btnSubmit Button and handing both to the SphereDeleteAcctBinding constructor. The public
 * constructor asks mapBindings for three slots, using sViewsWithIds to put each id at its index.
 * The private constructor casts slots 1 and 2 in that order. After registering on the root it
 * calls invalidateAll; the dirty flag is the only state, and executeBindings only resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for fragment_sphere_delete_account_confirm. */
public final class FragmentSphereDeleteAccountConfirmBinding extends SphereDeleteAcctBinding {
    /**
     * Maps each view id to its slot index; slot 0 is the root, so the array size passed to
     * mapBindings is one more than the highest index here, 2 + 1 = 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.reasonGroup, 1);
        sViewsWithIds.put(R.id.btnSubmit, 2);
    }
    public long mDirtyFlags = -1;

    public FragmentSphereDeleteAccountConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSphereDeleteAccountConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RadioGroup) bindings[1],
                (Button) bindings[2]);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
