/*
 * Binds one contact-us row: a card holding a title and a subtitle under a LinearLayout root. Both
 * inflate and bind go through DataBindingUtil, which reaches the constructor here. The constructor
 * takes the three mapped views from their slots, tags the root with this binding and requests a
 * rebind. With no variables, that rebind does nothing but clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of row_contact_us_list_layout, a row of FaqContactUsAdapter.
 */
public final class RowContactUsListLayoutBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_base_container, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubtitle, 3);
    }

    public final CardView cardBaseContainer;
    public final TextView tvTitle;
    public final TextView tvSubtitle;

    public RowContactUsListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the root slot plus the three mapped ids; the root at slot 0 is cast to LinearLayout
        // and the card sits below it at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RowContactUsListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cardBaseContainer = (CardView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvSubtitle = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        // Storing the binding on the root is what lets bind and DataBindingUtil.getBinding return
        // this instance for the same view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static RowContactUsListLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_contact_us_list_layout, parent, attachToParent);
    }

    @NonNull
    public static RowContactUsListLayoutBinding bind(@NonNull View view) {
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
        // Accepts any id, storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }
}
