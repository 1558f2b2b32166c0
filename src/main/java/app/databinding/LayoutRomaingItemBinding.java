/*
 * Binds layout_romaing_item at the root only: no child ids are mapped, so the binding exposes no
 * view fields. Its dirty flag starts at -1, becomes 1 on invalidateAll and 0 on executeBindings,
 * which writes nothing to the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/**
 * Binding of layout_romaing_item (no screen of the app looks up its views).
 */
public final class LayoutRomaingItemBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Empty, so mapBindings returns nothing but the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public LayoutRomaingItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private LayoutRomaingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass once the root carries this binding.
        invalidateAll();
    }

    @NonNull
    public static LayoutRomaingItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies the layout parameters, and attachToParent decides whether the root is
        // added to it.
        return DataBindingUtil.inflate(inflater, R.layout.layout_romaing_item, parent, attachToParent);
    }

    @NonNull
    public static LayoutRomaingItemBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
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
        // Accepts every variable id and keeps none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
