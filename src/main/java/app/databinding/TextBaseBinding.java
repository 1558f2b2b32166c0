/*
 * Abstract binding holding a single TextView; FaqBinding receives one of these from its
 * layout_help_search_item include.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final TextView textView;

    static {
        DEFAULT_ID = 0;
    }

    public TextBaseBinding(Object _bindingComponent, View _root, TextView textView) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }

    public static TextBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates layout_help_search_item and returns the binding the library maps to it, cast
        // implicitly to this type.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.layout_help_search_item, root, attachToRoot);
    }
}
