/*
 * Holds the three views of the network state row for subclasses, which pass them in along with the
 * root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the network state row binding (item_sphere_network_state): loading image, progress
 * row and error message.
 */
public abstract class ProgressBindingBase extends ViewDataBinding {
    public final ImageView progressLoading;

    public final LinearLayout progressBar;

    public final TextView errorMsg;

    /**
     * Takes the root first and the binding component last, unlike ViewDataBinding, and reorders
     * them for the super call; the 0 means no observable fields.
     */
    protected ProgressBindingBase(View root, ImageView progressLoading, LinearLayout progressBar, TextView errorMsg, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.progressLoading = progressLoading;
        this.progressBar = progressBar;
        this.errorMsg = errorMsg;
    }
}
