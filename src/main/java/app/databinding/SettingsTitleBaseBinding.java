/*
 * Gives subclasses one final field, the title text view, set once from the constructor; the 0
 * passed up means no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of a profile settings title row (layout_profile_settings).
 */
public abstract class SettingsTitleBaseBinding extends ViewDataBinding {
    public final TextView titleText;

    protected SettingsTitleBaseBinding(Object bindingComponent, View root, TextView titleText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
    }
}
