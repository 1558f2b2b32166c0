/*
 * Binds the diagnosis start page. The constructor pulls a content container, a start container and
 * a primary button out of the inflated view and exposes them as final fields. The static inflate
 * and bind methods create instances through DataBindingUtil. A dirty flag, set by invalidateAll
 * and cleared by executeBindings, is the only state the binding changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of layout_network_diagnosis_start, the start page of NetworkDiagnosisFragment (StartPageBinding there).
 */
public final class LayoutNetworkDiagnosisStartBinding extends ViewDataBinding {
    /**
     * Starts at -1 so the binding reports pending work until its first executeBindings.
     */
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.contentView, 1);
        sViewsWithIds.put(R.id.startContainer, 2);
        sViewsWithIds.put(R.id.primaryButton, 3);
    }

    public final LinearLayout contentView;
    public final LinearLayout startContainer;
    public final Button primaryButton;

    public LayoutNetworkDiagnosisStartBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in slot 0 and the three mapped ids in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutNetworkDiagnosisStartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no local fields.
        super(bindingComponent, root, 0);
        this.contentView = (LinearLayout) bindings[1];
        this.startContainer = (LinearLayout) bindings[2];
        this.primaryButton = (Button) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static LayoutNetworkDiagnosisStartBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The return type comes from generic inference, so the result is whatever binding the
        // mapper makes for this layout. A different class fails with a ClassCastException at the
        // assignment.
        return DataBindingUtil.inflate(inflater, R.layout.layout_network_diagnosis_start, parent, attachToParent);
    }

    @NonNull
    public static LayoutNetworkDiagnosisStartBinding bind(@NonNull View view) {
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
        // Requesting the rebind after the flag is set means the scheduled pass finds pending work.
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
