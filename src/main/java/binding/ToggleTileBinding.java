/*
 * Keeps a toggle tile's views: the switch plus title, subtitle and warning texts, under a root
 * constraint layout that getRoot returns for adding to a parent.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of quilt_comp_tile_toggle_right; its creator looks the views up and hands them in.
 */
public final class ToggleTileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    public final SwitchCompat toggle;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView warningText;

    /**
     * Three TextViews follow the switch in the order subtitle, title, warning; a caller passing
     * them in another order gets no error, only the wrong text in each view.
     */
    public ToggleTileBinding(ConstraintLayout rootView,
            SwitchCompat toggle,
            TextView subtitleText,
            TextView titleText,
            TextView warningText) {
        this.rootView = rootView;
        this.toggle = toggle;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.warningText = warningText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
