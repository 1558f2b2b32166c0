package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the help topics header binding (intl_help_show_topics).
 */
public abstract class HelpTopicBindingBase extends ViewDataBinding {
    public final TextView helpTopicText;

    protected HelpTopicBindingBase(Object bindingComponent, View root, TextView helpTopicText) {
        super(bindingComponent, root, 0);
        this.helpTopicText = helpTopicText;
    }
}
