/*
 * Binds a toolbar layout whose root, slot 0, is the Toolbar itself to ToolbarBinding's toolbar,
 * title and subtitle. mapBindings fills a 6-slot array once, with five id-matched views after the
 * root. The private constructor passes three views up, clears the Toolbar's plain tag, stores
 * itself under the dataBinding key and calls invalidateAll. From then on, mDirtyFlags is 1 until
 * executeBindings sets it to 0, and hasPendingBindings reports that.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class ToolbarLayoutBinding extends ToolbarBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.toolbar_layout_container, 1);
        viewIndexMap.put(R.id.toolbar_logo, 2);
        viewIndexMap.put(R.id.toolbar_title, 3);
        viewIndexMap.put(R.id.toolbar_title_badge, 4);
        viewIndexMap.put(R.id.toolbar_subtitle, 5);
    }

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Size 6 covers slot 0 and the five mapped ids at slots 1 to 5. Adding an id needs a new
        // slot 6 and size 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }

    // Binds the views that the public constructor mapped once.
    private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By position in ToolbarBinding's constructor, slot 3 becomes title and slot 5 becomes
        // subtitle.
        super(bindingComponent, root, (Toolbar) bindings[0], (TextView) bindings[3], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        LinearLayout layoutContainer = (LinearLayout) bindings[1];
        ImageView logo = (ImageView) bindings[2];
        TextView titleBadge = (TextView) bindings[4];
        // this.toolbar is slot 0, so this clears the root's plain tag. The keyed tag set next is a
        // separate store.
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the starting -1 with 1 and requests a rebind.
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
        // There are no observed fields, so this always returns false.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Reports any variable as accepted and stores nothing.
        return true;
    }
}
