/*
 * Creates the fragment_referral_contact_broadcast binding. mapBindings fills nine slots, and the
 * constructor hands slots 1 to 8 to ContactBroadcastBinding in that order: snack-bar text,
 * broadcast-all row, search view, selected section and container, empty text, broadcast button and
 * progress view. It then clears the root's tag, stores itself on the root and invalidates. The
 * rebind pass sets no values and just zeroes the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for fragment_referral_contact_broadcast. */
public final class FragmentReferralContactBroadcastBinding extends ContactBroadcastBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Numbers are slot indexes that the casts in the constructor depend on; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.snackBarText, 1);
        sViewsWithIds.put(R.id.broadcastAllView, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.selectedSection, 4);
        sViewsWithIds.put(R.id.selectedContainer, 5);
        sViewsWithIds.put(R.id.emptyView, 6);
        sViewsWithIds.put(R.id.broadcastButton, 7);
        sViewsWithIds.put(R.id.progressView, 8);
    }
    /**
     * Begins at -1, so the binding reports pending work until its first pass.
     */
    public long mDirtyFlags = -1;

    public FragmentReferralContactBroadcastBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root and the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentReferralContactBroadcastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (LinearLayout) bindings[2],
                (SearchView) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (TextView) bindings[6],
                (Button) bindings[7],
                (View) bindings[8]);
        ((View) bindings[0]).setTag(null);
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
        // All ids are taken and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is claimed.
        return false;
    }
}
