/*
 * Keeps the empty or error state's views: a title and a description for the message, a refresh
 * button and an inner frame, all under a root frame that getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of empty_state; its creator looks the views up and hands them in.
 */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    public final Button btnRefresh;
    public final FrameLayout flBaseError;
    public final TextView errorDescription;
    public final TextView errorTitle;

    /**
     * Two parameters are FrameLayouts and two are TextViews, so the order root, button, inner
     * frame, description, title must match the caller's, or views swap with no error.
     */
    public EmptyStateBinding(FrameLayout rootView,
            Button btnRefresh,
            FrameLayout flBaseError,
            TextView errorDescription,
            TextView errorTitle) {
        this.rootView = rootView;
        this.btnRefresh = btnRefresh;
        this.flBaseError = flBaseError;
        this.errorDescription = errorDescription;
        this.errorTitle = errorTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
