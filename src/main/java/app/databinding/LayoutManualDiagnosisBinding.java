/*
 * Binds the manual diagnosis layout, whose five option TextViews are looked up by id and held as
 * public fields. mapBindings returns a six-slot array, with the root at 0 and the options at 1 to
 * 5 in the order firstOption through fifthOption. The private constructor casts each into its
 * field. Construction tags the root with this binding and invalidates it; the refresh cycle only
 * flips the dirty flag, since no variable or observable is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of layout_manual_diagnosis, the options of ManualDiagnosisFragment.
 */
public final class LayoutManualDiagnosisBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Maps each option id to its array slot; a new option needs an entry here, a larger
     * mapBindings size and a new cast.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.firstOption, 1);
        sViewsWithIds.put(R.id.secondOption, 2);
        sViewsWithIds.put(R.id.thirdOption, 3);
        sViewsWithIds.put(R.id.fourthOption, 4);
        sViewsWithIds.put(R.id.fifthOption, 5);
    }

    public final TextView firstOption;
    public final TextView secondOption;
    public final TextView thirdOption;
    public final TextView fourthOption;
    public final TextView fifthOption;

    public LayoutManualDiagnosisBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is one root plus five options.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutManualDiagnosisBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.firstOption = (TextView) bindings[1];
        this.secondOption = (TextView) bindings[2];
        this.thirdOption = (TextView) bindings[3];
        this.fourthOption = (TextView) bindings[4];
        this.fifthOption = (TextView) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static LayoutManualDiagnosisBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_manual_diagnosis, parent, attachToParent);
    }

    @NonNull
    public static LayoutManualDiagnosisBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run, and again after each
            // invalidateAll.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change triggers a rebind.
        return false;
    }
}
