/*
 * Binds a layout whose FrameLayout root wraps a single RecyclerView, and passes that list view to
 * its base. The public constructor maps a 2-slot array and the private constructor takes the list
 * from slot 1, registers the binding on the root and schedules the first rebind. Because no
 * variables exist, rebinding only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.au.R;

public final class RecyclerCardBinding extends RecyclerCardBaseBinding {

    /**
     * The single entry places the list view in slot 1, after the root in slot 0, which is why the
     * array size is 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvData, 1);
    }

    public RecyclerCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private RecyclerCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Makes the binding retrievable from the root through DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag, which the field initializer left at all ones, to 1 and requests a rebind.
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit suffices because there is nothing else to tell apart.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int ViewModelId, Object _viewModel, int position) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so only the flag is cleared.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and its value is ignored.
        return true;
    }

}
