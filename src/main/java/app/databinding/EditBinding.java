/*
 * Abstract binding for an edit text and a submit button, with bind() wrapping a view already
 * inflated from fragment_sphere_activate_physical_card.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class EditBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final AppCompatEditText activePhysicalCardInput;
    public final Button submitButton;

    static {
        DEFAULT_ID = 0;
    }

    public EditBinding(Object _bindingComponent, View _root, AppCompatEditText activePhysicalCardInput, Button submitButton) {
        super(_bindingComponent, _root, 0);
        this.activePhysicalCardInput = activePhysicalCardInput;
        this.submitButton = submitButton;
    }

    public static EditBinding bind(View view) {
        // Uses the default binding component; a view from another layout, or a layout mapped to a
        // different class, fails the cast.
        return (EditBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.au.R.layout.fragment_sphere_activate_physical_card);
    }
}
