package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ui.viewmodel.ByteViewModel;

/**
 * Base of the blocked-account screen binding (fragment_sphere_account_blocked); it holds the
 * screen's view model.
 */
public abstract class AccountBlockedBindingBase extends ViewDataBinding {
    public ByteViewModel mViewModel;

    protected AccountBlockedBindingBase(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }
}
