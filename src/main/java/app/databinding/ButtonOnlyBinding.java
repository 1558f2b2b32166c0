/*
 * Abstract binding that holds one Button for its subclasses and offers a static bind for an
 * already inflated view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonOnlyBinding extends ViewDataBinding {
    public static final int noFlags = 0;
    public final Button button;

    public ButtonOnlyBinding(View view, Button button, Object obj) {
        // 0 tells ViewDataBinding that there are no local observable fields to track.
        super(obj, view, 0);
        this.button = button;
    }

    public static ButtonOnlyBinding bind(View view) {
        // Uses the default component and a fixed layout id. The cast throws if the binding built
        // for that layout is not a ButtonOnlyBinding.
        return (ButtonOnlyBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.au.R.layout.fragment_sphere_success_activation);
    }
}
