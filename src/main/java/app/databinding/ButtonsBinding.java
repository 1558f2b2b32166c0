/*
 * Abstract holder for three buttons, an icon and three text views from one layout, each passed in
 * by a concrete subclass after mapping; the 0 given to the base means no observable local fields
 * are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonsBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final Button actionButton;
    public final Button firstButton;
    public final ImageView icon;
    public final Button secondButton;

    public final TextView titleText;
    public final TextView subtitleText;

    public final TextView detailText;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Parameter order differs from field order, with actionButton last, so a subclass must pass
     * the mapped views in exactly this sequence.
     */
    public ButtonsBinding(Object _bindingComponent, View _root,
                          Button firstButton, ImageView icon,
                          Button secondButton, TextView titleText, TextView subtitleText, TextView detailText,
                          Button actionButton) {
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.icon = icon;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionButton = actionButton;
    }
}
