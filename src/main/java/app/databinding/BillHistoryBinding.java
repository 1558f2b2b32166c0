/*
 * Binds a layout with a root LinearLayout, an included toolbar, a RecyclerView and a ProgressBar.
 * The constructor maps four slots, links the toolbar as a child binding and calls invalidateAll,
 * which dirties both bindings and schedules a pass. Lifecycle, pending-check, execute and
 * invalidate calls are all forwarded to the toolbar so the pair behaves as one binding.
 * mDirtyFlags, guarded by this object's lock, records only this binding's own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.au.R;

public final class BillHistoryBinding extends BillHistoryBaseBinding {
    public static final IncludedLayouts includedLayouts;

    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 2 after invalidateAll, bit 1 after a field change on local id 0, and 0
     * once executeBindings runs.
     */
    public long mDirtyFlags = -1;

    public BillHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 root container, 1 included toolbar, 2 list, 3 progress bar, matching
        // includedLayouts and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    // Receives the views mapped once from the layout.
    private BillHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2], (LinearLayout) bindings[0], (ProgressBar) bindings[3], (ToolbarBinding) bindings[1]);
        // Clears the root's mapping tag now that mapBindings has read it.
        this.container.setTag(null);
        // Marks this binding as the container of the included toolbar.
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same owner so its own observers follow the same lifecycle.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports work while the toolbar is dirty; e.g. flags 0 with a dirty
        // toolbar returns true.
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
        // The included toolbar is bound in this pass: its executePendingBindings() would hand back to this
        // binding, which is mid-pass, and so ask for another frame without end.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The toolbar is dirtied before scheduling, so the single pass from requestRebind also
        // rebinds it through executeBindingsOn.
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
                // Only field id 0, a change to the whole observed object, sets bit 1; e.g. flags 0
                // become 1 and hasPendingBindings turns true.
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
        IncludedLayouts layouts = new IncludedLayouts(4);
        includedLayouts = layouts;
        // Under the root (slot 0), the include tagged toolbar fills slot 1 from R.layout.toolbar.
        layouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bill_history_list, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
}
