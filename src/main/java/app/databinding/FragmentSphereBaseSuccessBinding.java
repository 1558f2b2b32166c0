/*
 * Fills the subtitle, message and button label from a SphereRedeliverySuccessViewModel and keeps
 * them current as its three observables change. setViewModel or setVariable stores the model and
 * marks bit 3. A change in a watched observable marks its own bit (0 to 2) through onFieldChange,
 * and both paths lead to a rebind. executeBindings then re-registers the observables and copies
 * their current values, whatever bits were set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereRedeliverySuccessViewModel;

/**
 * Binding of fragment_sphere_base_success, the success screen of BaseSuccessFragment.
 */
public final class FragmentSphereBaseSuccessBinding extends ViewDataBinding {
    /**
     * Bits 0 to 2 stand for the three observables and bit 3 for the view model. invalidateAll sets
     * all four, since 15 is binary 1111.
     */
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.subtitleText, 1);
        sViewsWithIds.put(R.id.messageText, 2);
        sViewsWithIds.put(R.id.continueButton, 3);
    }

    public final TextView subtitleText;
    public final TextView messageText;
    public final Button continueButton;
    /**
     * Read once per pass. Assigning it directly instead of through setViewModel marks nothing
     * dirty and requests no rebind.
     */
    public SphereRedeliverySuccessViewModel mViewModel;

    public FragmentSphereBaseSuccessBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSphereBaseSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.subtitleText = (TextView) bindings[1];
        this.messageText = (TextView) bindings[2];
        this.continueButton = (Button) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereBaseSuccessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_base_success, parent, attachToParent);
    }

    @NonNull
    public static FragmentSphereBaseSuccessBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    public void setViewModel(SphereRedeliverySuccessViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 1L << 3 is 8, the view-model bit.
            mDirtyFlags |= 1L << 3;
        }
        requestRebind();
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
        SphereRedeliverySuccessViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // updateRegistration drops any observable watched before in that slot. After a view
            // model swap, only the new model's values trigger rebinds.
            updateRegistration(0, viewModel.getSubtitle());
            updateRegistration(1, viewModel.getMessage());
            updateRegistration(2, viewModel.getButtonLabel());
            subtitleText.setText(viewModel.getSubtitle().get());
            messageText.setText(viewModel.getMessage().get());
            int buttonLabel = viewModel.getButtonLabel().get();
            // 0 is not a resource id, so a zero label leaves the button's text as it was.
            if (buttonLabel != 0) {
                continueButton.setText(buttonLabel);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 15;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Chooses by the value's type, not by variableId. Any other value returns false and
        // changes nothing.
        if (variable instanceof SphereRedeliverySuccessViewModel) {
            setViewModel((SphereRedeliverySuccessViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // localFieldId is the slot passed to updateRegistration, 0 to 2. Returning true has
            // the library schedule a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
