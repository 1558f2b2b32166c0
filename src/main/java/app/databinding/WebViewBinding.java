/*
 * Binds a RelativeLayout root with an included toolbar, a SwipeRefreshLayout and a WebView. Here
 * the toolbar binding is a field of this class, set from slot 1 right after the base constructor.
 * The constructor links it as a child and calls invalidateAll. Every lifecycle, pending, execute
 * and invalidate call is then forwarded to the toolbar alongside this binding's own mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.au.R;

public final class WebViewBinding extends WebViewBindingBase {
    /**
     * Own bits: 1 after invalidateAll, 0 after executeBindings; no field change sets any.
     */
    public long mDirtyFlags = -1;
    public final ToolbarBinding toolbarBinding;
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds;

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root, 1 toolbar, 2 srlRefresh, 3 wvContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    // Receives the views mapped once from the layout.
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SwipeRefreshLayout) bindings[2], (WebView) bindings[3]);
        // Must be set before the invalidateAll call below, which calls into the toolbar.
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        // Marks this binding as the container of the included toolbar.
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        ((RelativeLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding(root) can return it.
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
        // True when only the toolbar has work, since its bits live in its own binding.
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
        // Runs the toolbar's pending work inside this pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is handled, so observed changes never set a bit here.
        return false;
    }

    static {
        IncludedLayouts layouts = new IncludedLayouts(4);
        includedLayouts = layouts;
        // Under the root (slot 0), the include tagged toolbar fills slot 1 from R.layout.toolbar.
        layouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.srlRefresh, 2);
        sViewsWithIds.put(R.id.wvContent, 3);
    }
}
