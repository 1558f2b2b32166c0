/*
 * Keeps a toggle tile's switch, title and subtitle under a root constraint layout that getRoot
 * returns; screens reach the switch through swToggle.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of quilt_comp_tile_toggle_right_help; its creator looks the views up and hands them in.
 */
public final class TileToggleRightHelpBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    public final SwitchCompat swToggle;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * The two TextViews come subtitle first, then title; passing them the other way round compiles
     * but puts each text in the other's view.
     */
    public TileToggleRightHelpBinding(ConstraintLayout rootView,
            SwitchCompat swToggle,
            TextView tvSubtitle,
            TextView tvTitle) {
        this.rootView = rootView;
        this.swToggle = swToggle;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
