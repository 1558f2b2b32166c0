/*
 * Binds a LinearLayout root holding an error TextView, an inner LinearLayout and an ImageView
 * found by id. It observes nothing, so a pass only clears mDirtyFlags from 1 back to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class ProgressBinding extends ProgressBindingBase {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds;

    public ProgressBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root, 1 error_msg, 2 progress_bar, 3 progress_loading.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout.
    private ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This base takes the root first and the component last, and its views in reverse slot
        // order: 3, 2, 1.
        super(root, (ImageView) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[1], bindingComponent);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every id is reported as handled; nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.error_msg, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.progress_loading, 3);
    }
}
