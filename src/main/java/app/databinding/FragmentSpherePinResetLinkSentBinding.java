/*
 * Binds fragment_sphere_pin_reset_link_sent, mapping tvEmail and btnBack and handing them to the
 * PinResetBinding constructor. The public constructor uses sViewsWithIds to fill three slots. The
 * private constructor passes the Button from slot 2 first and the TextView from slot 1 second. It
 * then tags the root and invalidates; the dirty flag is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

/**
 * Binding with three slots: the root LinearLayout at 0, tvEmail at 1 and btnBack at 2.
 */
public final class FragmentSpherePinResetLinkSentBinding extends PinResetBinding {
    public long mDirtyFlags = -1;
    /**
     * Filled by the static block at the end of the class, which runs during class initialisation,
     * before any constructor can read it in mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    public FragmentSpherePinResetLinkSentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSpherePinResetLinkSentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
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

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvEmail, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
    }
}
