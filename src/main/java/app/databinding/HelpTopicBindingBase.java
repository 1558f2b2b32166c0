/*
 * Base binding for the help topics header that holds its title view. inflate builds the layout's
 * binding through the data-binding library and returns it typed as HelpTopicBinding, so a binding
 * of another type fails the cast.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the help topics header binding (intl_help_show_topics).
 */
public abstract class HelpTopicBindingBase extends ViewDataBinding {
    public final TextView titleView;

    protected HelpTopicBindingBase(Object bindingComponent, View root, TextView titleView) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
    }

    public static HelpTopicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.intl_help_show_topics, root, attachToRoot);
    }
}
