/*
 * Keeps a roaming card's title, description and image under a root constraint layout that getRoot
 * returns for adding to a parent.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of quilt_comp_user_roaming_card_default; its creator looks the views up and hands them in.
 */
public final class UserRoamingCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    public final TextView description;
    public final ImageView image;
    public final TextView title;

    /**
     * Description comes before title here, both TextViews, so a caller that swaps them compiles
     * and shows each text in the other's place.
     */
    public UserRoamingCardBinding(ConstraintLayout rootView,
            TextView description,
            ImageView image,
            TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
