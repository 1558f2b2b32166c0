/*
 * Binds a layout whose root is a ConstraintLayout with two more views found by id. The constructor
 * maps the views, registers itself on the root and calls invalidateAll. After that the data
 * binding runtime drives hasPendingBindings, executeBindings and invalidateAll through
 * mDirtyFlags. The one variable it takes is a ByteViewModel under id 4, kept in the inherited
 * mViewModel field. executeBindings writes no views from that model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ui.viewmodel.ByteViewModel;

import com.alsabex.selfcare.au.R;

public final class AccountBlockedBinding extends AccountBlockedBindingBase {
    /**
     * Pending-change bits: -1 (all bits set) at creation until the constructor's invalidateAll
     * sets 2, and 0 once executeBindings has run.
     */
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds;

    public AccountBlockedBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: the root at 0 and the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout.
    private AccountBlockedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 4 is accepted; any other id returns false so the caller knows it wasn't taken,
        // and a value of another type fails the cast with ClassCastException.
        if (4 != variableId) {
            return false;
        }
        // The value is only stored here; no dirty bit is set and no rebind is requested.
        this.mViewModel = (ByteViewModel) variable;
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // accountBlockedImage fills slot 1 and accountBlockedLabel slot 2.
        sparseIntArray.put(R.id.accountBlockedImage, 1);
        sViewsWithIds.put(R.id.accountBlockedLabel, 2);
    }
}
