/*
 * Binds a dialog layout by locating eleven id-bearing views plus the root, while keeping none of
 * them as fields. The public constructor maps the view tree into a 12-slot array and hands it to
 * the private constructor. That constructor checks each slot's type, records itself on the root
 * view and schedules a first rebind. With no variables to apply, a rebind only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class DialogContentBinding extends EmptyBaseBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root and
     * the highest value here is 11, so the array size passed below must be 12; adding a view needs
     * both a new entry and a larger size.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout2, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.dialog_title_container, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvSubTitle, 5);
        sViewsWithIds.put(R.id.progressBarGeneral, 6);
        sViewsWithIds.put(R.id.tvDescription, 7);
        sViewsWithIds.put(R.id.tvPrice, 8);
        sViewsWithIds.put(R.id.tvBtn, 9);
        sViewsWithIds.put(R.id.tvFooter, 10);
        sViewsWithIds.put(R.id.ivCloseDialog, 11);
    }

    public DialogContentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns an Object array of 12 with each mapped view at its
        // slot index. A view that is missing from the layout leaves a null entry, and the casts
        // let that through.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private DialogContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // mapped views this binding keeps no field for; the casts still check their types
        LinearLayout dialogTitleContainer = (LinearLayout) bindings[3];
        FrameLayout headerLayout = (FrameLayout) bindings[2];
        ImageView ivCloseDialog = (ImageView) bindings[11];
        RelativeLayout linearLayout2 = (RelativeLayout) bindings[1];
        ProgressBar progressBarGeneral = (ProgressBar) bindings[6];
        TextView tvBtn = (TextView) bindings[9];
        TextView tvDescription = (TextView) bindings[7];
        TextView tvFooter = (TextView) bindings[10];
        TextView tvPrice = (TextView) bindings[8];
        TextView tvSubTitle = (TextView) bindings[5];
        TextView tvTitle = (TextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding under the dataBinding tag key, which lets
        // DataBindingUtil.getBinding(root) find it later.
        root.setTag(R.id.dataBinding, this);
        // Field initializers run right after super returns, so this call overwrites the all-ones
        // initial flag value with 1 and requests the first rebind.
        invalidateAll();
    }
    /**
     * The all-ones value lasts only until the constructor's invalidateAll. Once the constructor
     * returns, the flag is 1 until executeBindings runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because there are no variables or observed fields to
                // tell apart.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, such as the 1 that invalidateAll leaves, means a rebind is still
            // due. The check runs under the same monitor that the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int ViewModelId, Object _viewModel, int position) {
        // No local fields are observed, so no change notification marks anything dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only resets the flag to 0, so hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing the value or requesting a rebind.
        return true;
    }

}
