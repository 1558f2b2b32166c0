/*
 * Keeps a telco details card's icon, subtitle and inner card, under a root card that getRoot
 * returns.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of quilt_telco_details_v2; its creator looks the views up and hands them in.
 */
public final class TelcoDetailsV2Binding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;
    public final ImageView icon;
    public final TextView subtitle;
    public final MaterialCardView card;

    /**
     * Unlike the other bindings here, this constructor takes the root last; since root and card
     * share a type, passing them in the usual root-first order would swap them without an error.
     */
    public TelcoDetailsV2Binding(ImageView icon,
            TextView subtitle,
            MaterialCardView card,
            MaterialCardView rootView) {
        this.icon = icon;
        this.subtitle = subtitle;
        this.card = card;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
