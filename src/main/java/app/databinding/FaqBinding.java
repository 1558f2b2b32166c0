/*
 * Binds a layout whose root ConstraintLayout holds two included layouts, a toolbar and a
 * layout_help_search_item text binding, plus seven views found by id. The constructor maps ten
 * slots, links both includes as child bindings and calls invalidateAll, which dirties this binding
 * and both children and schedules one pass. Lifecycle owner, pending checks, execution and
 * invalidation are all forwarded to the two children in toolbar-then-text order. mDirtyFlags,
 * under this object's lock, tracks only this binding's own bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.au.R;

public final class FaqBinding extends FaqBindingBase {
    /**
     * Bits: 1 from local field 0, 2 from local field 1 via onChangeToolbarBinding, 4 set by
     * invalidateAll; e.g. both field changes from 0 give 3.
     */
    public long mDirtyFlags = -1;
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds;

    public FaqBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 root, 1 toolbar, 2 text include, 3 to 9 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds));
    }

    // Receives the views mapped once from the layout.
    private FaqBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the text include before the toolbar, the reverse of their slot order.
        super(bindingComponent, root, (TextBaseBinding) bindings[2], (ToolbarBinding) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Marks this binding as the container of both included layouts.
        if (this.textBinding != null) {
            setContainedBinding(this.textBinding);
        }
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.textBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and the toolbar are clean; any one of the three being
        // dirty returns true.
        if (this.textBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarBinding);
        // Both children run inside this pass rather than scheduling frames of their own.
        executeBindingsOn(this.textBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 4 rather than OR-ing, so earlier field bits are replaced; the value is still
            // nonzero, so work stays pending.
            this.mDirtyFlags = 4;
        }
        this.toolbarBinding.invalidateAll();
        this.textBinding.invalidateAll();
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
                // Only field id 0, a change to the whole observed object, counts.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                // Local field 1 is handled separately and sets bit 2 on the same field-id rule.
                return onChangeToolbarBinding(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeToolbarBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    static {
        IncludedLayouts layouts = new IncludedLayouts(10);
        includedLayouts = layouts;
        // Under the root (slot 0), the include tagged toolbar fills slot 1 and the one tagged
        // layout_help_search_item fills slot 2.
        layouts.setIncludes(0, new String[]{"toolbar", "layout_help_search_item"}, new int[]{1, 2}, new int[]{R.layout.toolbar, R.layout.layout_help_search_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header_text, 3);
        sViewsWithIds.put(R.id.swipe_container, 4);
        sViewsWithIds.put(R.id.faq_cat_list, 5);
        sViewsWithIds.put(R.id.contact_us_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.flFooter, 8);
        sViewsWithIds.put(R.id.btn_cant_find, 9);
    }
}
