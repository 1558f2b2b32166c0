/*
 * Abstract holder for a button and a label from one layout, passed in by a subclass; the 0 given
 * to the base means no observable local fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final Button actionButton;
    public final TextView label;

    static {
        DEFAULT_ID = 0;
    }

    public ActionBinding(Object _bindingComponent, View _root, Button actionButton, TextView label) {
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.label = label;
    }
}
