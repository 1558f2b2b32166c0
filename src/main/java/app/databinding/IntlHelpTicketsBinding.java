/*
 * Binding for the help tickets card. It maps a CardView and a label from the root and hands them,
 * with the root, to CardBinding's constructor. It then tags the root with this binding and queues
 * a first rebind. No variables or observable fields are used, so the dirty flag only records a
 * pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for intl_help_tickets. */
public final class IntlHelpTicketsBinding extends CardBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.label, 2);
    }
    public long mDirtyFlags = -1;

    public IntlHelpTicketsBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, card at 1 and label at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private IntlHelpTicketsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (CardView) bindings[1],
                (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil return this instance for the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable is reported as handled and then discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
