/*
 * Abstract base that keeps the completion step's views handed in by its subclass, storing the
 * primary button under two names.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the network diagnosis completion step (layout_network_diagnosis_completion_step): the
 * exit and rerun buttons, the footer link, the result icon and title.
 */
public abstract class CompletionBaseBinding extends ViewDataBinding {
    public final Button primaryButton;

    public final TextView tertiaryButton;

    public final ImageView icon;

    public final Button secondaryButton;

    public final TextView completionTitle;

    public final ConstraintLayout container;

    public final LinearLayout networkCompletionIcons;

    public final ImageView awesomeIcon;

    public final TextView awesomeText;

    /** The exit button, whose label follows the diagnosis step. */
    public final Button networkCompletionNext;

    /**
     * The parameter title is stored as completionTitle; there is no parameter for
     * networkCompletionNext, which is filled from primaryButton.
     */
    protected CompletionBaseBinding(Object bindingComponent, View root, Button primaryButton, TextView tertiaryButton, ImageView icon, Button secondaryButton, TextView title, ConstraintLayout container, LinearLayout networkCompletionIcons, ImageView awesomeIcon, TextView awesomeText) {
        // Zero observed local fields are registered with the base binding.
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.tertiaryButton = tertiaryButton;
        this.icon = icon;
        this.secondaryButton = secondaryButton;
        this.completionTitle = title;
        this.container = container;
        this.networkCompletionIcons = networkCompletionIcons;
        this.awesomeIcon = awesomeIcon;
        this.awesomeText = awesomeText;
        // Same object as primaryButton, so a label or click listener set through either field
        // changes the one button.
        this.networkCompletionNext = primaryButton;
    }
}
