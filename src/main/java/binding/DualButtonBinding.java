/*
 * Keeps a notification tile's views: a title and a description, plus two buttons that are each a
 * card with its own icon and text, all under a root card. Screens reach each view through these
 * final fields, and getRoot returns the root card for adding to a parent.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_quilt_component_tile_notification; its creator looks the views up and hands them in.
 */
public final class DualButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;
    public final TextView description;
    public final MaterialCardView primaryButton;
    public final ImageView primaryButtonIcon;
    public final TextView primaryButtonText;
    public final MaterialCardView card;
    public final MaterialCardView secondaryButton;
    public final ImageView secondaryButtonIcon;
    public final TextView secondaryButtonText;
    public final TextView title;

    /**
     * The arguments go in a fixed order, root first and title last, with the inner card between
     * the primary and secondary groups; swapping two views of the same type compiles but binds the
     * wrong view.
     */
    public DualButtonBinding(MaterialCardView rootView,
            TextView description,
            MaterialCardView primaryButton,
            ImageView primaryButtonIcon,
            TextView primaryButtonText,
            MaterialCardView card,
            MaterialCardView secondaryButton,
            ImageView secondaryButtonIcon,
            TextView secondaryButtonText,
            TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.primaryButton = primaryButton;
        this.primaryButtonIcon = primaryButtonIcon;
        this.primaryButtonText = primaryButtonText;
        this.card = card;
        this.secondaryButton = secondaryButton;
        this.secondaryButtonIcon = secondaryButtonIcon;
        this.secondaryButtonText = secondaryButtonText;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
