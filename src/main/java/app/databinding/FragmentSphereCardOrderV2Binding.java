/*
 * Exposes twenty-three views of an inflated LinearLayout-rooted form as typed fields, found in one
 * mapBindings pass from the id-to-slot table. No variables or observables are bound.
 * executeBindings does one job: it pushes fixed label strings into two spinners and label and hint
 * strings into two selectors from resources. It does this only on a pass whose flags carry bit 0,
 * which invalidateAll sets. inflate and bind reach the public constructor through DataBindingUtil.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView;
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout;
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_sphere_card_order_v2, the card order form of SphereCardOrderFragmentV2.
 */
public final class FragmentSphereCardOrderV2Binding extends ViewDataBinding {
    /**
     * Bit 0 means the labels and hints still need applying. The starting value -1 has it set, and
     * so does invalidateAll.
     */
    public long mDirtyFlags = -1;
    /**
     * Twenty-three ids map to indices 1 to 23. With the root at 0, the array needs 24 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.subtitleText, 1);
        sViewsWithIds.put(R.id.nameEditTextLayout, 2);
        sViewsWithIds.put(R.id.nameEditText, 3);
        sViewsWithIds.put(R.id.fullNameEditTextLayout, 4);
        sViewsWithIds.put(R.id.thirdInput, 5);
        sViewsWithIds.put(R.id.emailEditTextLayout, 6);
        sViewsWithIds.put(R.id.secondInput, 7);
        sViewsWithIds.put(R.id.dobEditTextLayout, 8);
        sViewsWithIds.put(R.id.firstInput, 9);
        sViewsWithIds.put(R.id.nricEditTextLayout, 10);
        sViewsWithIds.put(R.id.fifthInput, 11);
        sViewsWithIds.put(R.id.genderSpinner, 12);
        sViewsWithIds.put(R.id.nationalitySpinner, 13);
        sViewsWithIds.put(R.id.secondErrorView, 14);
        sViewsWithIds.put(R.id.addressBlock, 15);
        sViewsWithIds.put(R.id.residentialAddressText, 16);
        sViewsWithIds.put(R.id.residentialAddressCard, 17);
        sViewsWithIds.put(R.id.deliveryReasonSelector, 18);
        sViewsWithIds.put(R.id.deliveryReasonDisclaimer, 19);
        sViewsWithIds.put(R.id.conformationCheckBox, 20);
        sViewsWithIds.put(R.id.orderDisclaimer, 21);
        sViewsWithIds.put(R.id.loadingError, 22);
        sViewsWithIds.put(R.id.actionButton, 23);
    }

    public final TextView subtitleText;
    public final TextInputLayout nameEditTextLayout;
    public final TextInputEditText nameEditText;
    public final TextInputLayout fullNameEditTextLayout;
    public final TextInputEditText thirdInput;
    public final TextInputLayout emailEditTextLayout;
    public final TextInputEditText secondInput;
    public final TextInputLayout dobEditTextLayout;
    public final TextInputEditText firstInput;
    public final TextInputLayout nricEditTextLayout;
    public final TextInputEditText fifthInput;
    public final SpinnerErrorView genderSpinner;
    public final SpinnerErrorView nationalitySpinner;
    public final SelectorErrorView secondErrorView;
    public final SphereAddressBlockLayout addressBlock;
    public final TextView residentialAddressText;
    public final SphereAddressBlockLayout residentialAddressCard;
    public final SelectorErrorView deliveryReasonSelector;
    public final TextView deliveryReasonDisclaimer;
    public final CheckBox conformationCheckBox;
    public final TextView orderDisclaimer;
    public final LinearLayout loadingError;
    /**
     * Typed as TextView, so code using it gets only TextView methods without a cast.
     */
    public final TextView actionButton;

    public FragmentSphereCardOrderV2Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    /**
     * Each cast assumes the layout's view at that index is of the declared class or a subclass,
     * and fails with ClassCastException otherwise. A missing id yields a null field.
     */
    private FragmentSphereCardOrderV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.subtitleText = (TextView) bindings[1];
        this.nameEditTextLayout = (TextInputLayout) bindings[2];
        this.nameEditText = (TextInputEditText) bindings[3];
        this.fullNameEditTextLayout = (TextInputLayout) bindings[4];
        this.thirdInput = (TextInputEditText) bindings[5];
        this.emailEditTextLayout = (TextInputLayout) bindings[6];
        this.secondInput = (TextInputEditText) bindings[7];
        this.dobEditTextLayout = (TextInputLayout) bindings[8];
        this.firstInput = (TextInputEditText) bindings[9];
        this.nricEditTextLayout = (TextInputLayout) bindings[10];
        this.fifthInput = (TextInputEditText) bindings[11];
        this.genderSpinner = (SpinnerErrorView) bindings[12];
        this.nationalitySpinner = (SpinnerErrorView) bindings[13];
        this.secondErrorView = (SelectorErrorView) bindings[14];
        this.addressBlock = (SphereAddressBlockLayout) bindings[15];
        this.residentialAddressText = (TextView) bindings[16];
        this.residentialAddressCard = (SphereAddressBlockLayout) bindings[17];
        this.deliveryReasonSelector = (SelectorErrorView) bindings[18];
        this.deliveryReasonDisclaimer = (TextView) bindings[19];
        this.conformationCheckBox = (CheckBox) bindings[20];
        this.orderDisclaimer = (TextView) bindings[21];
        this.loadingError = (LinearLayout) bindings[22];
        this.actionButton = (TextView) bindings[23];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 0, so the first pass after inflation applies the labels and hints.
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereCardOrderV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the root to parent at once; false uses parent only for layout
        // params.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_card_order_v2, parent, attachToParent);
    }

    @NonNull
    public static FragmentSphereCardOrderV2Binding bind(@NonNull View view) {
        // The view must be the root of a fragment_sphere_card_order_v2 inflation. An existing
        // tagged binding is returned as is.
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
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a flag set after this point stays in
            // mDirtyFlags for a later pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A pass triggered without invalidateAll finds bit 0 clear and skips the resource lookups,
        // leaving the widgets as last set.
        if ((dirtyFlags & 1) != 0) {
            // the layout's app:label and app:hint attributes
            genderSpinner.setLabel(getRoot().getResources().getString(R.string.sphere_order_gender_label));
            // Like the line above, this reads from the root view's resources, so each string
            // matches the configuration of the context the tree was inflated in.
            nationalitySpinner.setLabel(getRoot().getResources().getString(R.string.sphere_order_nationality_label));
            secondErrorView.setLabel(getRoot().getResources().getString(R.string.email_kyc_time_slot));
            // secondErrorView and deliveryReasonSelector take a hint as well as a label; the two
            // spinners get only a label.
            secondErrorView.setHint(getRoot().getResources().getString(R.string.sphere_order_time_slot_hint));
            deliveryReasonSelector.setLabel(getRoot().getResources().getString(R.string.sphere_order_delivery_reason_label));
            deliveryReasonSelector.setHint(getRoot().getResources().getString(R.string.sphere_order_delivery_reason_hint));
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
        // Reports success for any variable and keeps none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is nothing to mark dirty.
        return false;
    }
}
