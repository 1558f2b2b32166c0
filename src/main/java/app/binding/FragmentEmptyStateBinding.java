/*
 * Inflates fragment_empty_state and keeps its toolbar, pull-to-refresh layout and two view stubs
 * in final fields. inflate builds the view tree, adds it to the parent if asked, then looks up
 * each child by id and wraps the toolbar in its own ToolbarTitleBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.widget.SwipeToRefresh;

/**
 * View binding of fragment_empty_state: the toolbar, the pull-to-refresh layout and the stubs of
 * the content and of the empty state.
 */
public final class FragmentEmptyStateBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ToolbarTitleBinding toolbar;

    public final SwipeToRefresh swipeRefresh;

    public final ViewStub stubContent;

    public final ViewStub stubEmptyState;

    public FragmentEmptyStateBinding(LinearLayout rootView, ToolbarTitleBinding toolbar,
            SwipeToRefresh swipeRefresh, ViewStub stubContent, ViewStub stubEmptyState) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.stubContent = stubContent;
        this.stubEmptyState = stubEmptyState;
    }

    /**
     * Narrows the return type to LinearLayout so callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, which the LinearLayout cast below needs; the parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_empty_state, parent, false);
        // When attaching, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById returns null if the id is absent, and that null is stored as is; the
        // toolbar view must be a Toolbar for bind's cast to succeed.
        return new FragmentEmptyStateBinding((LinearLayout) root,
                ToolbarTitleBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.swipeRefresh),
                root.findViewById(R.id.stubContent),
                root.findViewById(R.id.stubEmptyState));
    }
}
