/*
 * Binds the profile layout, whose root holds an included toolbar layout, a progress bar, a
 * swipe-refresh container and a recycler view, and hands those views to the ProfileLayoutBinding
 * parent. The toolbar has its own binding, so the lifecycle, pending-check, invalidate and execute
 * calls on this binding are passed on to it after this binding's own dirty flag is handled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for intl_layout_profile. */
public final class IntlLayoutProfileBinding extends ProfileLayoutBinding {
    public static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Declares the include under the root (slot 0) tagged toolbar, whose binding of
        // R.layout.toolbar lands in slot 1; the other three ids fill slots 2 to 4 of the five-slot
        // array.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.swipeLayout, 3);
        sViewsWithIds.put(R.id.profileList, 4);
    }
    public long mDirtyFlags = -1;

    public IntlLayoutProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IntlLayoutProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ToolbarBinding) bindings[1],
                (ProgressBar) bindings[2],
                (SwipeRefreshLayout) bindings[3],
                (RecyclerView) bindings[4]);
        // Links the toolbar binding to this one as its container, so the toolbar's rebind requests
        // go through this binding.
        setContainedBinding(this.toolbar);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Read outside this binding's lock, so this lock and the toolbar's are never held
        // together; the toolbar alone can report work pending.
        return toolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Marks the toolbar dirty too, so one call refreshes the whole tree.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending work as part of this pass, after this binding's flag is
        // cleared.
        executeBindingsOn(toolbar);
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
