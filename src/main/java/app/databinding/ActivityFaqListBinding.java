/*
 * Wires the views of activity_faq_list for data binding. The static tables tell mapBindings which
 * array slot each id-mapped view and the included toolbar land in, and the private constructor
 * casts those slots into fields. The binding holds no variables, so its only state is the dirty
 * flag: invalidateAll sets it to 1 and executeBindings clears it to 0. Each of these methods, and
 * hasPendingBindings, also forwards to the toolbar binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.au.R;

/**
 * Binding of activity_faq_list, the FAQ category and section lists: slot 1 is the included
 * toolbar, slots 2 to 6 are id-mapped views.
 */
public final class ActivityFaqListBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * There are 7 slots: 0 is the root, 1 the toolbar include, and 2 to 6 the id-mapped views; the
     * count must match the one passed to mapBindings.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include sits under view 0, the root, and fills slot 1 with a binding for
        // R.layout.toolbar.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds.put(R.id.constraint_layout, 2);
        sViewsWithIds.put(R.id.nc_recyclerview, 3);
        sViewsWithIds.put(R.id.progress_loading, 4);
        sViewsWithIds.put(R.id.ncl_support_email_questions, 5);
        sViewsWithIds.put(R.id.network_error_layout, 6);
    }

    public final ToolbarBinding toolbarLayout;
    public final ConstraintLayout constraintLayout;
    public final RecyclerView ncRecyclerview;
    public final ProgressBar progressLoading;
    public final LinearLayout nclSupportEmailQuestions;
    public final View networkErrorLayout;

    public ActivityFaqListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityFaqListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbarLayout = (ToolbarBinding) bindings[1];
        this.constraintLayout = (ConstraintLayout) bindings[2];
        this.ncRecyclerview = (RecyclerView) bindings[3];
        this.progressLoading = (ProgressBar) bindings[4];
        this.nclSupportEmailQuestions = (LinearLayout) bindings[5];
        this.networkErrorLayout = (View) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.toolbarLayout);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static ActivityFaqListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_faq_list, parent, attachToParent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding is dirty or, when it is clean, if the toolbar still has work.
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id although nothing is stored, so callers see any variable as
        // accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
