package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/**
 * Base of the "PIN reset link sent" screen binding (fragment_sphere_pin_reset_link_sent): the
 * e-mail the link went to and the back button.
 */
public abstract class PinResetBinding extends ViewDataBinding {
    public final Button btnBack;

    public final TextView tvEmail;

    protected PinResetBinding(Object bindingComponent, View root, Button btnBack, TextView tvEmail) {
        super(bindingComponent, root, 0);
        this.btnBack = btnBack;
        this.tvEmail = tvEmail;
    }

    public static PinResetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_pin_reset_link_sent, parent, attachToParent);
    }
}
