/*
 * Binds a LinearLayout root with an included toolbar, a TabLayout and two more views found by id.
 * The constructor maps five slots, links the toolbar as a child binding and calls invalidateAll,
 * which dirties both bindings and schedules a pass. Lifecycle owner, pending checks, execution and
 * invalidation are forwarded to the toolbar so the two act as one. mDirtyFlags, under this
 * object's lock, holds this binding's own bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.au.R;
import com.google.android.material.tabs.TabLayout;

public final class TabsBinding extends TabsBindingBase {
    /**
     * Bits: 2 from invalidateAll, 1 when local field 0 reports a change, 0 after executeBindings.
     */
    public long mDirtyFlags = -1;
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds;

    public TabsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 toolbar, 2 tab_layout, 3 tab_indicator, 4 view_pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    // Receives the views mapped once from the layout.
    private TabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabLayout) bindings[2], (ToolbarBinding) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Marks this binding as the container of the included toolbar.
        ToolbarBinding toolbar = this.toolbarBinding;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean tab binding still reports work while the toolbar is dirty.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The toolbar runs within this pass instead of scheduling a frame of its own.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The toolbar is dirtied first so the pass requested next rebinds it too.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field id 0, the whole-object change, sets bit 1; e.g. flags 2 become 3.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    static {
        IncludedLayouts layouts = new IncludedLayouts(5);
        includedLayouts = layouts;
        // Under the root (slot 0), the include tagged toolbar fills slot 1 from R.layout.toolbar.
        layouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.tab_indicator, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
}
