/*
 * Binds the report-diagnosis page together with its included speed-test step. mapBindings fills a
 * 20-slot array in which slot 2 holds the nested binding for the include. The constructor passes
 * slots 1 to 12 to FormBinding and assigns slots 13 to 19 directly. The nested binding is
 * registered as contained, and the lifecycle owner, pending checks, execution and invalidation are
 * all forwarded to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.au.R;

/**
 * The binding that the data-binding mapper makes for layout_report_diagnosis, the report page of ReportDiagnosisFragment.
 */
public final class LayoutReportDiagnosisBinding extends FormBinding {
    public long mDirtyFlags = -1;
    /**
     * Sized to the 20 binding slots, and only slot 0, the root, declares an include.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(20);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include under the root goes to slot 2 and is built from
        // layout_network_diagnosis_speed_test_step. That layout's binding extends
        // ButtonBarBinding, which is why slot 2 is cast to that type below.
        sIncludes.setIncludes(0, new String[]{"layout_network_diagnosis_speed_test_step"}, new int[]{2}, new int[]{R.layout.layout_network_diagnosis_speed_test_step});
        // Slot 1 and slots 3 to 19 hold plain views. Slot 2 is left out here because the include
        // fills it.
        sViewsWithIds.put(R.id.anchorView, 1);
        sViewsWithIds.put(R.id.inputText, 3);
        sViewsWithIds.put(R.id.optionGroup, 4);
        sViewsWithIds.put(R.id.typeGroup, 5);
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
        sViewsWithIds.put(R.id.choiceButton, 8);
        sViewsWithIds.put(R.id.choiceGroup, 9);
        sViewsWithIds.put(R.id.commentInput, 10);
        sViewsWithIds.put(R.id.submitButton, 11);
        sViewsWithIds.put(R.id.formContainer, 12);
        sViewsWithIds.put(R.id.question2Group, 13);
        sViewsWithIds.put(R.id.question3Group, 14);
        sViewsWithIds.put(R.id.actionButton, 15);
        sViewsWithIds.put(R.id.questionText, 16);
        sViewsWithIds.put(R.id.resultLayout, 17);
        sViewsWithIds.put(R.id.actionView, 18);
        sViewsWithIds.put(R.id.actionDivider, 19);
    }

    public LayoutReportDiagnosisBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private LayoutReportDiagnosisBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (ButtonBarBinding) bindings[2], (EditText) bindings[3], (RadioGroup) bindings[4], (RadioGroup) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (RadioButton) bindings[8], (RadioGroup) bindings[9], (EditText) bindings[10], (Button) bindings[11], (FrameLayout) bindings[12]);
        // Registers the child as contained in this binding, so the child's rebind requests go
        // through this parent.
        setContainedBinding(buttonBarBinding);
        // From here on, both fields refer to the same nested binding.
        layoutSpeedTest = buttonBarBinding;
        question2Group = (RadioGroup) bindings[13];
        question3Group = (RadioGroup) bindings[14];
        actionButton = (Button) bindings[15];
        questionText = (TextView) bindings[16];
        resultLayout = (View) bindings[17];
        actionView = (View) bindings[18];
        actionDivider = (View) bindings[19];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its observers follow this page's lifecycle.
        buttonBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside the lock, since it guards its own flag.
        return buttonBarBinding.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass, after the parent's flag is cleared.
        executeBindingsOn(buttonBarBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The child is invalidated first, so the parent's scheduled pass also covers it.
        buttonBarBinding.invalidateAll();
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
