/*
 * Keeps the notification banner's views: one description text inside a card, under a root card
 * that getRoot returns for adding to a parent.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_quilt_component_tile_notification_banner; its creator looks the views up and hands them in.
 */
public final class NotificationBannerBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;
    public final TextView description;
    public final MaterialCardView card;

    /**
     * Both cards are MaterialCardViews, so the root must come first and the inner card last, or
     * the two swap with no error.
     */
    public NotificationBannerBinding(MaterialCardView rootView,
            TextView description,
            MaterialCardView card) {
        this.rootView = rootView;
        this.description = description;
        this.card = card;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
