/*
 * Holds the views of one progress tile as fields, set once by the constructor; getRoot hands
 * ViewBinding callers the outer ConstraintLayout, which is the view they add to the screen.
 */
package tilebinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_progress_view; its creator looks the views up and hands them in.
 */
public final class ProgressTileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final ConstraintLayout container;
    public final ImageView sideImage;
    public final TextView subTitle;

    /**
     * Arguments are stored as given, with no lookups or checks, so a null passed for any view
     * stays null in its field, although rootView is marked NonNull.
     */
    public ProgressTileBinding(ConstraintLayout rootView,
            ProgressBar progressBar,
            ConstraintLayout container,
            ImageView sideImage,
            TextView subTitle) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.container = container;
        this.sideImage = sideImage;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
