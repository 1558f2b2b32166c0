/*
 * Binds a completion-screen layout rooted at a ConstraintLayout to the icon, title, two buttons,
 * footer and icon-row fields of CompletionBaseBinding. The public constructor builds a 12-slot
 * array once with mapBindings. The private constructor casts each slot and passes nine of them to
 * the superclass, with slot 0 going in as the container. It then clears the container's plain tag,
 * stores itself under the dataBinding key and calls invalidateAll. Pending state is the single bit
 * in mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class CompletionBinding extends CompletionBaseBinding {
    public long mDirtyFlags;
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.completion_icon, 1);
        viewIndexMap.put(R.id.completion_title, 2);
        // This id comes from another package's R class, so slot 3 is filled only if the layout
        // uses that same id.
        viewIndexMap.put(com.stripe.android.R.id.barrier, 3);
        viewIndexMap.put(R.id.completion_exit, 4);
        viewIndexMap.put(R.id.completion_rerun, 5);
        viewIndexMap.put(R.id.button_battier, 6);
        viewIndexMap.put(R.id.completion_footer, 7);
        viewIndexMap.put(R.id.divider, 8);
        viewIndexMap.put(R.id.networkCompletionIcons, 9);
        viewIndexMap.put(R.id.awesomeIcon, 10);
        viewIndexMap.put(R.id.awesomeText, 11);
    }

    public CompletionBinding(DataBindingComponent bindingComponent, View root) {
        // Size 12 covers slots 0 to 11. The static map fills 1 to 11, and slot 0 is cast to the
        // ConstraintLayout container. A new id needs slot 12 and size 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIndexMap));
    }

    // Binds the views that the public constructor mapped once.
    private CompletionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By argument position, slot 4 is the first Button and slot 5 the second. Slot 0 goes in
        // as the container, which is why its tag is later cleared through this.container.
        super(bindingComponent, root, (Button) bindings[4], (TextView) bindings[7], (ImageView) bindings[1], (Button) bindings[5], (TextView) bindings[2], (ConstraintLayout) bindings[0], (LinearLayout) bindings[9], (ImageView) bindings[10], (TextView) bindings[11]);
        this.mDirtyFlags = -1L;
        Barrier barrier = (Barrier) bindings[3];
        Barrier buttonBarrier = (Barrier) bindings[6];
        View divider = (View) bindings[8];
        // Clears only the plain tag. The keyed dataBinding tag set next is a separate store.
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves mDirtyFlags at 1, so hasPendingBindings reports true until executeBindings resets
        // it.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change notice never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }
}
