/*
 * Binds a layout rooted at a NestedScrollView to FragmentLeadersListBinding's two TextViews and
 * its RecyclerView. mapBindings fills a 4-slot array once, and the private constructor casts slots
 * 1 to 3 into the superclass. The dirty flag follows a fixed cycle: invalidateAll sets it to 1 and
 * requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.au.R;

public final class LeaderboardBinding extends FragmentLeadersListBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.emptyMessage, 1);
        viewIndexMap.put(R.id.leadersList, 2);
        viewIndexMap.put(R.id.footer, 3);
    }

    public LeaderboardBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 holds the root at slot 0 and the three mapped ids at slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    // Binds the views that the public constructor mapped once.
    private LeaderboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is slot 1, slot 3, then slot 2, so both TextViews come before the RecyclerView
        // in the super call.
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[3], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
        // Stores this binding under the dataBinding key. That tag is separate from the plain tag
        // cleared on the root above.
        root.setTag(R.id.dataBinding, this);
        // From here, hasPendingBindings is true until executeBindings first runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this returns false.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable and keeps nothing.
        return true;
    }
}
