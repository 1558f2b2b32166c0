/*
 * Abstract base binding for the card-unlocked screen: it holds the close button and a
 * ByteViewModel that subclasses store through setVm and callers read back with getVm. bind
 * attaches the binding to an already inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import ui.viewmodel.ByteViewModel;

/**
 * Base of the binding of fragment_sphere_unlock_card_success, the card-unlocked screen.
 */
public abstract class FragmentSphereUnlockCardSuccessBinding extends ViewDataBinding {
    public final Button btnClose;

    protected ByteViewModel mVm;

    protected FragmentSphereUnlockCardSuccessBinding(Object bindingComponent, View root, Button btnClose) {
        // Passing 0 tells the base class there are no observable fields to track.
        super(bindingComponent, root, 0);
        this.btnClose = btnClose;
    }

    public abstract void setVm(ByteViewModel vm);

    public ByteViewModel getVm() {
        return mVm;
    }

    public static FragmentSphereUnlockCardSuccessBinding bind(View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
