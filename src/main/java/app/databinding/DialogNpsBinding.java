/*
 * Maps the five id views of dialog_nps into slots 1 to 5 and passes them to
 * SupportCardBaseBinding. It keeps only a dirty flag, since it holds no variables and observes no
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for dialog_nps. */
public final class DialogNpsBinding extends SupportCardBaseBinding {
    /**
     * Slots must match the casts and order of the super call: 1 and 2 are Buttons, 3 an ImageView,
     * and 4 and 5 TextViews.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.primaryButton, 1);
        sViewsWithIds.put(R.id.secondaryButton, 2);
        sViewsWithIds.put(R.id.iconImage, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.subtitleText, 5);
    }
    public long mDirtyFlags = -1;

    public DialogNpsBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five id-mapped views; no include table is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogNpsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // SupportCardBaseBinding takes root first and the component last, unlike ViewDataBinding's
        // own constructor order.
        super(root,
                (Button) bindings[1],
                (Button) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                bindingComponent);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starts dirty and asks for a rebind, so hasPendingBindings is true until executeBindings
        // clears the flag.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
