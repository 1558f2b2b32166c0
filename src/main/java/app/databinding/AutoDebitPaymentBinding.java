/*
 * Binds an inflated payment layout to the fields declared by PaymentMethodBinding. The public
 * constructor walks the view tree once with mapBindings, using viewIndexMap to put ten id-matched
 * views into slots 1 to 10 of an 11-slot array. It then hands that array to the private
 * constructor, which casts the slots into the superclass arguments. mDirtyFlags is the only state.
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it. No variable or observable field feeds any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class AutoDebitPaymentBinding extends PaymentMethodBinding {
    public long mDirtyFlags;
    /**
     * Maps each layout id to its slot in the bindings array. Every slot number must stay below the
     * size 11 given to mapBindings.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.bill_summary_payment_card_view_title, 1);
        viewIndexMap.put(R.id.divider, 2);
        viewIndexMap.put(R.id.iv_payment_type, 3);
        viewIndexMap.put(R.id.tv_payment_type, 4);
        viewIndexMap.put(R.id.tv_payment_type_button_title, 5);
        viewIndexMap.put(R.id.rl_auto_debit, 6);
        viewIndexMap.put(R.id.autodebit_text, 7);
        viewIndexMap.put(R.id.button_layout, 8);
        viewIndexMap.put(R.id.auto_debit_switch, 9);
        viewIndexMap.put(R.id.button_action, 10);
    }

    public AutoDebitPaymentBinding(DataBindingComponent bindingComponent, View root) {
        // Size 11 gives slots 0 to 10. Slot 0 is the root, cast later to LinearLayout, and has no
        // entry in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIndexMap));
    }

    // Binds the views that the public constructor mapped once.
    private AutoDebitPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By position in PaymentMethodBinding's constructor: slot 9 becomes autoDebitSwitch, slot
        // 7 paymentTypeText, slot 1 autoDebitText, slot 8 buttonLayout, slot 3 paymentIcon, slot 6
        // autoDebitLayout, slot 4 paymentTypeButtonTitle and slot 5 buttonAction.
        super(bindingComponent, root, (SwitchCompat) bindings[9], (TextView) bindings[7], (TextView) bindings[1], (FrameLayout) bindings[8], (ImageView) bindings[3], (RelativeLayout) bindings[6], (TextView) bindings[4], (Button) bindings[5]);
        // All bits set as a starting value. The invalidateAll call below replaces it with 1 before
        // the constructor returns.
        this.mDirtyFlags = -1L;
        View actionView = (View) bindings[10];
        View divider = (View) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // The keyed dataBinding tag is a separate store from the plain tag cleared just above, so
        // the root can lead back to this binding.
        root.setTag(R.id.dataBinding, this);
        // Leaves mDirtyFlags at 1 with a rebind requested, so hasPendingBindings is true until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        // Locking on this pairs with the locks in hasPendingBindings and invalidateAll, so a flag
        // written on one thread is seen on another.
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
        // Runs after the monitor is released, so the rebind request is not made while holding the
        // lock.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change notice ever leads to a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value without storing them; no view reads a variable.
        return true;
    }
}
