/*
 * Binds the campaign event list layout: a RecyclerView, an action Button and an included toolbar
 * layout with its own nested ToolbarBinding. mapBindings fills a four-slot array using both the id
 * map and the include table. The views are handed to the ListWithToolbarBinding superclass, and
 * the toolbar binding is registered as contained. Lifecycle, pending-check, execute and invalidate
 * calls are all forwarded to the toolbar binding, so the nested layout refreshes together with
 * this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.au.R;

/**
 * The binding that the data-binding mapper makes for layout_campaign_event, the campaign events list.
 */
public final class LayoutCampaignEventBinding extends ListWithToolbarBinding {
    public long mDirtyFlags = -1;
    public static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include named toolbar, under root slot 0, lands in array slot 3 and is inflated from
        // R.layout.toolbar; slots 1 and 2 take the id-mapped views.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.actionButton, 2);
    }

    public LayoutCampaignEventBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutCampaignEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1], (Button) bindings[2], (ToolbarBinding) bindings[3]);
        // Registers the nested toolbar binding as a child of this binding.
        setContainedBinding(toolbarBinding);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flag is clear, pending work can still sit in the toolbar
        // binding.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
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
