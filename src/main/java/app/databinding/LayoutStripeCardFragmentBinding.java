/*
 * Binds the Stripe card set-up page, whose only mapped piece is an included toolbar that
 * mapBindings places in slot 1 as its own binding. The constructor hands that binding to
 * StripeBinding and registers it as contained. After that, the lifecycle owner, pending checks,
 * execution and invalidation are forwarded to it. setVariable stores a StripeViewModel for one
 * variable id and refuses all others.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;


import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.au.R;

/**
 * The binding that the data-binding mapper makes for layout_stripe_card_fragment, the card set-up page of StripeCardSetUpFragment.
 */
public final class LayoutStripeCardFragmentBinding extends StripeBinding {
    public long mDirtyFlags = -1;
    /**
     * Two slots: the root in slot 0 and the toolbar binding in slot 1.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(2);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include under the root is built from the toolbar layout and goes to slot 1, and no
        // plain view ids are mapped.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});

    }

    public LayoutStripeCardFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutStripeCardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ToolbarBinding) bindings[1]);
        // Lets the toolbar's rebind requests run through this binding.
        setContainedBinding(toolbarBinding);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after the parent's flag is cleared.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the view model's variable id, which StripeCardSetUpFragment sets.
        if (variableId == 5) {
            // A variable of another type throws a ClassCastException here. Storing the value
            // changes no flag and requests no rebind.
            this.viewModel = (com.alsabex.selfcare.stripe.StripeViewModel) variable;
            return true;
        }
        // Any other id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
