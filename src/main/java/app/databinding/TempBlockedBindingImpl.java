/*
 * Maps eight slots from the layout, passes one guideline to the base class and registers itself on
 * the root view. Its base constructor takes the root first and the binding component last. With no
 * bound variables, the binding cycle only sets, clears and reads a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

public final class TempBlockedBindingImpl extends TempBlockedBaseBinding {

    public TempBlockedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root ConstraintLayout; slots 1 to 7 come from VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_ID_MAP));
    }

    // Views are mapped once and then handed to the super constructor
    private TempBlockedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is glEnd by VIEW_ID_MAP.
        super(root, (Guideline) bindings[5]
                , bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil look this binding up from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * -1 reads as pending until the first executeBindings.
     */
    public long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Asks for executeBindings to run, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each value is the view's position in the bindings array; slot 0 stays for the root.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.accountTempBlockedLabel, 1);
        VIEW_ID_MAP.put(R.id.accountTempBlockedTimer, 2);
        VIEW_ID_MAP.put(R.id.btnResetPin, 3);
        VIEW_ID_MAP.put(R.id.glStart, 4);
        VIEW_ID_MAP.put(R.id.glEnd, 5);
        VIEW_ID_MAP.put(R.id.glStartDouble, 6);
        VIEW_ID_MAP.put(R.id.glEndDouble, 7);
    }

}
