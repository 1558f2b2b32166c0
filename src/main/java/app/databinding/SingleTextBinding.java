/*
 * Binds a layout whose root is a single TextView, mapped into one slot with no includes or id map.
 * With nothing observed, invalidateAll sets 1 and executeBindings clears it without touching the
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class SingleTextBinding extends TextBaseBinding {
    public long mDirtyFlags = -1;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root TextView, handed straight to TextBaseBinding as textView.
        super(bindingComponent, root, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the mapping tag on that view now that it has been read.
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starts pending so the first scheduled frame runs a pass.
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
