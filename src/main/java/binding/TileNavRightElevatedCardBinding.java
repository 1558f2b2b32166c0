/*
 * Keeps an elevated navigation tile's views: a title, description, message and date as texts, an
 * image, a badge and a right-hand arrow, and a button, all under a root card that getRoot returns.
 * Screens reach each view through these final fields.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of quilt_comp_tile_nav_right_elevated_card; its creator looks the views up and hands them in.
 */
public final class TileNavRightElevatedCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;
    public final Button button;
    public final ImageView badge;
    public final ImageView image;
    public final ImageView navArrow;
    public final TextView date;
    public final TextView description;
    public final TextView message;
    public final TextView title;

    /**
     * Three ImageViews and four TextViews sit in one row of parameters, so the order badge, image,
     * arrow and then date, description, message, title must match the caller's; a swap compiles
     * and binds the wrong view.
     */
    public TileNavRightElevatedCardBinding(MaterialCardView rootView,
            Button button,
            ImageView badge,
            ImageView image,
            ImageView navArrow,
            TextView date,
            TextView description,
            TextView message,
            TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.badge = badge;
        this.image = image;
        this.navArrow = navArrow;
        this.date = date;
        this.description = description;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
