/*
 * Holds the banner tile's root card, a second card and an image as final fields, so screens reach
 * them without further lookups; getRoot hands back the root for attaching to a parent.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of quilt_comp_tile_banner; its creator looks the views up and hands them in.
 */
public final class BannerBinding implements ViewBinding {
    /**
     * Callers must pass a non-null root, since getRoot returns it as non-null.
     */
    @NonNull
    public final MaterialCardView rootView;
    public final MaterialCardView card;
    public final ImageView image;

    public BannerBinding(MaterialCardView rootView,
            MaterialCardView card,
            ImageView image) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
