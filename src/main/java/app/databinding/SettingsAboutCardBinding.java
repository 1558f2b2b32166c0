/*
 * Holds the about card's container for the concrete binding and inflates the card layout through
 * DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of intl_settings_about_card, a card of the settings about list.
 */
public abstract class SettingsAboutCardBinding extends ViewDataBinding {
    public final LinearLayout aboutContainer;

    protected SettingsAboutCardBinding(Object bindingComponent, View root, LinearLayout aboutContainer) {
        super(bindingComponent, root, 0);
        this.aboutContainer = aboutContainer;
    }

    public static SettingsAboutCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the card is added to root as well as returned as a binding.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.intl_settings_about_card, root, attachToRoot);
    }
}
