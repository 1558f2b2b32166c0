/*
 * Wires the fragment_base_mvvm tree into the fields of MainContentBaseBinding, including the
 * toolbar and error-page layouts it pulls in as child bindings. The constructor maps nine slots,
 * hands the views to the superclass in that constructor's parameter order, and then registers both
 * child bindings as contained in this one. setLifecycleOwner, executeBindings and invalidateAll
 * each also run on both children after handling this binding's own state. hasPendingBindings asks
 * the children only when its own flag is clear, so the children refresh together with the page.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.widget.SwipeToRefresh;

/**
 * Binding of fragment_base_mvvm, the frame of MVVMBaseFragment: the included toolbar, and under
 * the pull-to-refresh layout the banner label, the content container and the included error page.
 */
public final class FragmentBaseMvvmBinding extends MainContentBaseBinding {
    public long mDirtyFlags = -1;
    /**
     * Sized to the nine binding slots; each setIncludes entry names the slot of the parent view,
     * the included layout's tag and the slot its binding fills.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        // The error page sits inside slot 3, the constraint layout, and its binding lands in slot
        // 8.
        sIncludes.setIncludes(3, new String[]{"network_error_mvvm_layoutv2"}, new int[]{8},
                new int[]{R.layout.network_error_mvvm_layoutv2});
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.label, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.content_container, 7);
    }

    public FragmentBaseMvvmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentBaseMvvmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: the header is slot 4
        // but goes first.
        super(bindingComponent, root, (RelativeLayout) bindings[4], (FrameLayout) bindings[7], (TextView) bindings[5],
                (ErrorLayoutBaseBinding) bindings[8], (RelativeLayout) bindings[6], (SwipeToRefresh) bindings[2],
                (ConstraintLayout) bindings[3], (ToolbarBinding) bindings[1]);
        setContainedBinding(this.toolbar);
        setContainedBinding(this.errorLayout);
        ((LinearLayout) bindings[0]).setTag(null);
        // The constraint layout is tagged binding_3 because the error page is included in it.
        this.constraint.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flag is checked first under the lock; only when it is clear do the children
        // decide, toolbar before error page.
        return toolbar.hasPendingBindings() || errorLayout.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(errorLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        toolbar.invalidateAll();
        errorLayout.invalidateAll();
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
