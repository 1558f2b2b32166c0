/*
 * Binds a menu card whose root is a MaterialCardView and passes the icon and two text views up to
 * the row base. It also type-checks a spacer, a barrier and a navigation arrow that it keeps no
 * fields for. The public constructor maps a 7-slot array and the private constructor consumes it,
 * records the binding on the root and requests the first rebind. Rebinding only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;
import com.google.android.material.card.MaterialCardView;

public final class MenuItemCardBinding extends CardRowBaseBinding {

    /**
     * Slot numbers 1 through 6 plus root slot 0 set the array size of 7 used in the constructor,
     * and each value must stay unique within this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubtitle, 3);
        sViewsWithIds.put(R.id.sp1, 4);
        sViewsWithIds.put(R.id.barrier1, 5);
        sViewsWithIds.put(R.id.ivNavArrow, 6);
    }

    public MenuItemCardBinding(DataBindingComponent bindingComponent, View root) {
        // Null includes, because this layout embeds no other bound layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private MenuItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // mapped views this binding keeps no field for; the casts still check their types
        Barrier barrier1 = (Barrier) bindings[5];
        ImageView ivNavArrow = (ImageView) bindings[6];
        Space sp1 = (Space) bindings[4];
        ((MaterialCardView) bindings[0]).setTag(null);
        // Registers this binding on the root under the dataBinding key so
        // DataBindingUtil.getBinding can find it.
        root.setTag(R.id.dataBinding, this);
        // Runs after the field initializer has set all bits, leaving the flag at 1 when the
        // constructor returns.
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Collapses every pending state to one bit before requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int ViewModelId, Object _viewModel, int position) {
        // No observable fields are registered, so change notifications are declined.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so only the flag is reset.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled and the value is discarded.
        return true;
    }

}
