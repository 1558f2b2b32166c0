/*
 * Binds a settings title card whose root is a CardView and passes its single title text view to
 * its base. The public constructor maps a 2-slot array, and the private constructor reads the
 * title from slot 1, registers the binding on the root and schedules the first rebind. With no
 * variables, executing bindings just clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class SettingsTitleCardBinding extends SettingsTitleBaseBinding {

    /**
     * The title text view takes slot 1 and the root card takes slot 0, giving the array size of 2
     * used below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.settings_title, 1);
    }

    public SettingsTitleCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private SettingsTitleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            );
        ((CardView) bindings[0]).setTag(null);
        // Stores the binding on the root under the dataBinding key for later lookup.
        root.setTag(R.id.dataBinding, this);
        // Leaves the flag at 1 after the all-ones initializer, and requests a rebind.
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single dirty bit stands for the whole binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int ViewModelId, Object _viewModel, int position) {
        // No local fields are observed, so notifications are declined.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to run, only the flag is cleared.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // All variable ids are reported as handled, and the value is dropped.
        return true;
    }

}
