/*
 * Binds a layout whose root CardView holds one TextView found by id. It observes nothing, so
 * mDirtyFlags only flips between 1 after invalidateAll and 0 after executeBindings, which writes
 * no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class HelpTopicBinding extends HelpTopicBindingBase {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds;

    public HelpTopicBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the CardView root at 0 and help_topic_text at 1, which is the view handed to
        // the base.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout.
    private HelpTopicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves bit 1 set and schedules a pass, so the first frame runs executeBindings once.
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
        // Reports every variable id as handled and stores nothing.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change reaches a dirty bit through here.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.help_topic_text, 1);
    }
}
