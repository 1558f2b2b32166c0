/*
 * Holds the delete-account reason group and submit button, and binds an already inflated view
 * instead of inflating one.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of fragment_sphere_delete_account_confirm, the account deletion reasons.
 */
public abstract class SphereDeleteAcctBinding extends ViewDataBinding {
    public final RadioGroup reasonGroup;
    public final Button btnSubmit;

    protected SphereDeleteAcctBinding(Object bindingComponent, View root, RadioGroup reasonGroup, Button btnSubmit) {
        super(bindingComponent, root, 0);
        this.reasonGroup = reasonGroup;
        this.btnSubmit = btnSubmit;
    }

    public static SphereDeleteAcctBinding bind(View view) {
        // The result type is inferred; if the view is bound to a different layout, the cast on
        // return throws ClassCastException.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
