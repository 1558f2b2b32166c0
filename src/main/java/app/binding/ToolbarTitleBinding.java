/*
 * Wraps a toolbar_title view: bind takes the toolbar view, casts it and finds its title text by
 * id, and getRoot returns the Toolbar itself.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.alsabex.selfcare.au.R;

/**
 * View binding of toolbar_title: the toolbar and its title text.
 */
public final class ToolbarTitleBinding implements ViewBinding {
    public final Toolbar rootView;

    public final TextView titleText;

    public ToolbarTitleBinding(Toolbar rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    /**
     * Returns Toolbar rather than View so callers need no cast.
     */
    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * The view passed must itself be a Toolbar or the cast throws ClassCastException; if no view
     * under it has id titleText, titleText is stored as null.
     */
    public static ToolbarTitleBinding bind(View view) {
        return new ToolbarTitleBinding((Toolbar) view, view.findViewById(R.id.titleText));
    }
}
