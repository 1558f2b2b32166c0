/*
 * Abstract binding that holds a Toolbar with its title and subtitle TextViews. A subclass
 * constructor such as ToolbarLayoutBinding's assigns them once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;
    public final TextView subtitle;

    public ToolbarBinding(Object obj, View view, Toolbar toolbar, TextView textView, TextView textView2) {
        // 0 means no observable local fields.
        super(obj, view, 0);
        this.toolbar = toolbar;
        this.title = textView;
        this.subtitle = textView2;
    }
}
