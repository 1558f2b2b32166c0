/*
 * Holds the views of one text tile, a label and a title inside a container, as fields set once by
 * the constructor; getRoot hands ViewBinding callers the outer LinearLayout.
 */
package tilebinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout_quilt_component_tile_text2; its creator looks the views up and hands them in.
 */
public final class TextTileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final TextView label;
    public final TextView title;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public TextTileBinding(LinearLayout rootView,
            LinearLayout container,
            TextView label,
            TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.label = label;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
