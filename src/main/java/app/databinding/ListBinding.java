package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.au.R;

/**
 * Binding whose layout has a single slot, with the RecyclerView as slot 0.
 */
public final class ListBinding extends ListBindingBase {
    public long mDirtyFlags = -1;

    public ListBinding(DataBindingComponent bindingComponent, View root) {
        // With no includes and no id table, mapBindings fills only slot 0.
        super(bindingComponent, root, (RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.recyclerView.setTag(null);
        // The keyed tag set here is separate from the plain tag cleared above.
        root.setTag(R.id.dataBinding, this);
        n();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void n() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        x();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
