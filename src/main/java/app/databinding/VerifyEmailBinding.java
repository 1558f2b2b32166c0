/*
 * Binds an email-verification form whose root is a ConstraintLayout and passes the edit text,
 * loading spinner and verify button up to the email-form base. It also type-checks eleven more
 * mapped views that it keeps no fields for, including titles, spacers and guidelines. The public
 * constructor maps a 15-slot array and the private constructor consumes it, registers the binding
 * on the root and schedules the first rebind. With no variables, a rebind only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class VerifyEmailBinding extends EmailFormBaseBinding {

    /**
     * Fourteen ids take slots 1 through 14 and the root takes slot 0, giving the array size of 15.
     * A new view needs a unique slot here and a larger size in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.sp1, 2);
        sViewsWithIds.put(R.id.email_text, 3);
        sViewsWithIds.put(R.id.email_edit_text_layout, 4);
        sViewsWithIds.put(R.id.email_edit_text, 5);
        sViewsWithIds.put(R.id.subtitle_text, 6);
        sViewsWithIds.put(R.id.email_notice, 7);
        sViewsWithIds.put(R.id.sp2, 8);
        sViewsWithIds.put(R.id.verify_email, 9);
        sViewsWithIds.put(R.id.pbLoading, 10);
        sViewsWithIds.put(R.id.glLeft, 11);
        sViewsWithIds.put(R.id.glRight, 12);
        sViewsWithIds.put(R.id.glLeftDouble, 13);
        sViewsWithIds.put(R.id.glRightDouble, 14);
    }

    public VerifyEmailBinding(DataBindingComponent bindingComponent, View root) {
        // No includes, because no bound layouts are embedded. A view missing from the tree leaves
        // its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private VerifyEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the email edit text, slot 10 is the loading spinner and slot 9 is the verify
        // button. They are passed in the base's input, progress and button order.
        super(bindingComponent, root
            , (TextInputEditText) bindings[5]
            , (ProgressBar) bindings[10]
            , (Button) bindings[9]
            );
        // mapped views this binding keeps no field for; the casts still check their types
        TextInputLayout emailEditTextLayout = (TextInputLayout) bindings[4];
        TextView emailNotice = (TextView) bindings[7];
        TextView emailText = (TextView) bindings[3];
        Guideline glLeft = (Guideline) bindings[11];
        Guideline glLeftDouble = (Guideline) bindings[13];
        Guideline glRight = (Guideline) bindings[12];
        Guideline glRightDouble = (Guideline) bindings[14];
        Space sp1 = (Space) bindings[2];
        Space sp2 = (Space) bindings[8];
        TextView subtitleText = (TextView) bindings[6];
        TextView titleText = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores the binding on the root so DataBindingUtil.getBinding(root) can return it.
        root.setTag(R.id.dataBinding, this);
        // Runs after the field initializer, so the flag ends at 1 and a rebind is requested.
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One dirty bit represents the whole binding because nothing is tracked
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction or invalidation until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int ViewModelId, Object _viewModel, int position) {
        // No observable local fields exist, so every notification is declined.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated, and clearing the flag is the whole rebind.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, and the value is discarded without a rebind.
        return true;
    }

}
