/*
 * Finds twelve views of the dashboard layout in one mapBindings pass and hands them to the
 * SphereDashboardBaseBinding constructor. This class adds the root tag, the dirty-flag cycle and
 * one fixed setting. On a pass whose flags carry bit 0, it applies the layout's card attribute to
 * the inherited sphereCard. No variables or observables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.alsabex.selfcare.v2.sphere.widget.CardActionView;
import com.alsabex.selfcare.v2.sphere.widget.SphereCardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for fragment_sphere_dashboard. */
public final class FragmentSphereDashboardBinding extends SphereDashboardBaseBinding {
    /**
     * Indices 1 to 12 follow the order of the superclass constructor's arguments below. With the
     * root at 0, the array needs 13 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.firstActionCard, 1);
        sViewsWithIds.put(R.id.secondActionCard, 2);
        sViewsWithIds.put(R.id.thirdActionCard, 3);
        sViewsWithIds.put(R.id.fourthActionCard, 4);
        sViewsWithIds.put(R.id.primaryActionButton, 5);
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.secondaryActionButton, 7);
        sViewsWithIds.put(R.id.actionsLayout, 8);
        sViewsWithIds.put(R.id.titleText, 9);
        sViewsWithIds.put(R.id.subtitleText, 10);
        sViewsWithIds.put(R.id.sphereCard, 11);
        sViewsWithIds.put(R.id.footerText, 12);
    }
    /**
     * Bit 0 means the card setting still has to be applied. Both -1 at the start and 1 after
     * invalidateAll carry it.
     */
    public long mDirtyFlags = -1;

    public FragmentSphereDashboardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentSphereDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (CardActionView) bindings[1],
                (CardActionView) bindings[2],
                (CardActionView) bindings[3],
                (CardActionView) bindings[4],
                (Button) bindings[5],
                (CardView) bindings[6],
                (Button) bindings[7],
                (LinearLayout) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (SphereCardView) bindings[11],
                (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        // Slot 0 was cast only to View, so any root class works. The tag lets DataBindingUtil
        // return this instance for that root.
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
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing together under the lock keeps any flag set after this point for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bit is set at construction, so the first pass after inflation applies the setting. A
        // rebind not preceded by invalidateAll skips it.
        if ((dirtyFlags & 1) != 0) {
            // the layout's app:cardShowCVV="true": the card shows its CVV row
            sphereCard.setCardShowCVV(true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
