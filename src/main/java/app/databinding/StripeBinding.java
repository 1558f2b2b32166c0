/*
 * Abstract binding that holds a nested ToolbarBinding plus a mutable viewModel field for
 * subclasses to set and read.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.stripe.StripeViewModel;

public abstract class StripeBinding extends ViewDataBinding {
    public final ToolbarBinding toolbarBinding;
    public StripeViewModel viewModel;

    public StripeBinding(Object obj, View view, ToolbarBinding toolbarBinding) {
        // 2 asks ViewDataBinding to reserve two observable local field slots.
        super(obj, view, 2);
        this.toolbarBinding = toolbarBinding;
    }
}
