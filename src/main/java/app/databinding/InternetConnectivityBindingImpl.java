/*
 * Looks up the connectivity layout's views once with mapBindings, hands four of them to the base
 * class and tags the root view with itself. With no variables or expressions, the binding cycle
 * only sets a dirty flag in invalidateAll, clears it in executeBindings and reads it in
 * hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alsabex.selfcare.au.R;

public final class InternetConnectivityBindingImpl extends InternetConnectivityBaseBinding {

    public InternetConnectivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 for the root, 1 to 5 from VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
    }

    // Views are mapped once and then handed to the super constructor
    private InternetConnectivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the base constructor: description slot 2, indicator 4, settings button
        // 3, root 0.
        super(bindingComponent, root
                , (TextView) bindings[2]
                , (LottieAnimationView) bindings[4]
                , (Button) bindings[3]
                , (ConstraintLayout) bindings[0]
                );
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    public long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Schedules a rebind, which runs executeBindings and clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Each id's value is its slot index in the array mapBindings returns.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.internet_connectivity_title, 1);
        VIEW_ID_MAP.put(R.id.internet_connectivity_description, 2);
        VIEW_ID_MAP.put(R.id.internet_connectivity_settings, 3);
        VIEW_ID_MAP.put(R.id.internet_connectivity_indicator, 4);
        VIEW_ID_MAP.put(R.id.divider, 5);
    }
}
