/*
 * Binds a layout whose root is itself a TextView to RecyclerCardBaseBinding. With no id map and an
 * array of size 1, mapBindings fills only slot 0 with the root. The constructor passes that slot
 * up directly, with no private helper constructor. The dirty flag then follows the shared cycle of
 * invalidateAll, executeBindings and hasPendingBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class TextLabelBinding extends RecyclerCardBaseBinding {
    public long mDirtyFlags;

    public TextLabelBinding(DataBindingComponent bindingComponent, View root) {
        // A null id map means no view is matched by id. Only slot 0 is read, and the array is not
        // kept.
        super(bindingComponent, root, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.mDirtyFlags = -1L;
        ((TextView) this.labelView).setTag(null);
        // Stores this binding under the dataBinding key, separate from the plain tag cleared just
        // above.
        root.setTag(R.id.dataBinding, this);
        // Leaves mDirtyFlags at 1 and a rebind requested.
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
        // No field is observed, so this returns false.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable is reported as set, and none is kept.
        return true;
    }
}
