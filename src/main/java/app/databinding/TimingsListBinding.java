/*
 * Binds a layout rooted at a LinearLayout to KycTimingsListBinding's RecyclerView and title
 * TextView. The public constructor maps a 3-slot array once. The private constructor casts slot 2
 * and slot 1 into the superclass, clears the root's plain tag, keys itself under dataBinding and
 * requests a rebind. executeBindings does no view work and only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.chat.R;

public final class TimingsListBinding extends KycTimingsListBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // The title id is read from the R class imported at the top, which is not the app's R. The
        // list id and the dataBinding key use the fully qualified app R instead.
        viewIndexMap.put(R.id.title, 1);
        viewIndexMap.put(com.alsabex.selfcare.au.R.id.timings_list, 2);
    }

    public TimingsListBinding(DataBindingComponent bindingComponent, View root) {
        // Size 3 holds the root at slot 0 and the two mapped ids at slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    // Binds the views that the public constructor mapped once.
    private TimingsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView comes first, then the title TextView.
        super(bindingComponent, root, (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(com.alsabex.selfcare.au.R.id.dataBinding, this);
        // From here, hasPendingBindings is true until executeBindings runs.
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
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable without storing it.
        return true;
    }
}
