/*
 * Binds fragment_sphere_pin_base, exposing a message TextView, a PIN EditText, two Buttons and a
 * biometric-prompt TextView as public final fields. The public constructor has mapBindings fill
 * six slots, the root at 0 and each id at the index sViewsWithIds gives it. The private
 * constructor casts slots 1 to 5 into the fields, and inflate and bind reach it through
 * DataBindingUtil. Construction ends by tagging the root and calling invalidateAll. After that
 * only mDirtyFlags changes: invalidateAll sets it and executeBindings clears it, writing nothing
 * to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_sphere_pin_base, the PIN entry of SpherePinBaseFragment.
 */
public final class FragmentSpherePinBaseBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * The index order here fixes the cast order in the private constructor: moving an id to
     * another slot without changing the matching cast gives a ClassCastException or the wrong view
     * in a field.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.messageText, 1);
        sViewsWithIds.put(R.id.enterPinInput, 2);
        sViewsWithIds.put(R.id.btnTryBiometric, 3);
        sViewsWithIds.put(R.id.btnResetPin, 4);
        sViewsWithIds.put(R.id.biometricPrompt, 5);
    }

    public final TextView messageText;
    public final EditText enterPinInput;
    public final Button btnTryBiometric;
    public final Button btnResetPin;
    public final TextView biometricPrompt;

    public FragmentSpherePinBaseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentSpherePinBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        this.enterPinInput = (EditText) bindings[2];
        this.btnTryBiometric = (Button) bindings[3];
        this.btnResetPin = (Button) bindings[4];
        this.biometricPrompt = (TextView) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stored under R.id.dataBinding so DataBindingUtil.bind on this root returns this
        // instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSpherePinBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_pin_base, parent, attachToParent);
    }

    @NonNull
    public static FragmentSpherePinBaseBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
