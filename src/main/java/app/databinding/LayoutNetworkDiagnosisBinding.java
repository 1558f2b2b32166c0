/*
 * Binds the network diagnosis page, which has no views of its own to map and consists of six
 * included layouts: a start page and five diagnosis steps, each with its own nested binding.
 * mapBindings uses only the include table to create those bindings in slots 1 to 6. The
 * constructor stores them in typed fields and registers each as contained. steps() lists the six
 * in a fixed order, and the lifecycle, pending-check, execute and invalidate calls loop over it,
 * so the page and all its steps refresh together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.au.R;

/**
 * Binding of layout_network_diagnosis, the page of NetworkDiagnosisFragment: the start page and the
 * five diagnosis steps, each an included layout with its own binding.
 */
public final class LayoutNetworkDiagnosisBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Seven slots: the LinearLayout root at 0 and the six includes.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    static {
        // Names, slot numbers and layouts run in parallel: the start page goes to slot 1 and the
        // completion step to slot 6.
        sIncludes.setIncludes(0,
                new String[]{"layout_network_diagnosis_start", "layout_network_diagnosis_internet_connectivity_step",
                        "layout_network_diagnosis_plan_subscription_step", "layout_network_diagnosis_data_balance_step",
                        "layout_network_diagnosis_speed_test_step", "layout_network_diagnosis_completion_step"},
                new int[]{1, 2, 3, 4, 5, 6},
                new int[]{R.layout.layout_network_diagnosis_start, R.layout.layout_network_diagnosis_internet_connectivity_step,
                        R.layout.layout_network_diagnosis_plan_subscription_step, R.layout.layout_network_diagnosis_data_balance_step,
                        R.layout.layout_network_diagnosis_speed_test_step, R.layout.layout_network_diagnosis_completion_step});
    }

    public final LayoutNetworkDiagnosisStartBinding inclLlStartPage;
    public final InternetConnectivityBaseBinding layoutInternetConnectivity;
    public final LottieCardBaseBinding layoutPlanSubscription;
    public final LottieStatusBinding layoutDataBalance;
    public final ButtonBarBinding layoutSpeedTest;
    public final CompletionBaseBinding layoutDiagnosisCompletion;

    public LayoutNetworkDiagnosisBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, since every child this binding needs comes from an include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private LayoutNetworkDiagnosisBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.inclLlStartPage = (LayoutNetworkDiagnosisStartBinding) bindings[1];
        this.layoutInternetConnectivity = (InternetConnectivityBaseBinding) bindings[2];
        this.layoutPlanSubscription = (LottieCardBaseBinding) bindings[3];
        this.layoutDataBalance = (LottieStatusBinding) bindings[4];
        this.layoutSpeedTest = (ButtonBarBinding) bindings[5];
        this.layoutDiagnosisCompletion = (CompletionBaseBinding) bindings[6];
        // Registering each nested binding makes it a child of this one in the data-binding tree.
        for (int i = 1; i <= 6; i++) {
            setContainedBinding((ViewDataBinding) bindings[i]);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static LayoutNetworkDiagnosisBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_network_diagnosis, parent, attachToParent);
    }

    /**
     * Builds a new array on each call; its order matches slots 1 to 6.
     */
    private ViewDataBinding[] steps() {
        return new ViewDataBinding[]{inclLlStartPage, layoutInternetConnectivity, layoutPlanSubscription,
                layoutDataBalance, layoutSpeedTest, layoutDiagnosisCompletion};
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is pushed to every step, so LiveData in the nested layouts follows the same
        // lifecycle.
        for (ViewDataBinding step : steps()) {
            step.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if any one step has unexecuted bindings, checked in steps() order.
        for (ViewDataBinding step : steps()) {
            if (step.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each step's pending bindings as part of this pass.
        for (ViewDataBinding step : steps()) {
            executeBindingsOn(step);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Each step is marked dirty too, so the next pass refreshes all six.
        for (ViewDataBinding step : steps()) {
            step.invalidateAll();
        }
        requestRebind();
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
