/*
 * Holds the profile screen's toolbar binding, progress bar, refresh layout and list, each set once
 * by the constructor. It inflates the layout through DataBindingUtil, which returns the concrete
 * binding for it.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base of the binding of intl_layout_profile, the profile screen of IntlProfileFragment.
 */
public abstract class ProfileLayoutBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeLayout;
    public final RecyclerView profileList;

    protected ProfileLayoutBinding(Object bindingComponent, View root, ToolbarBinding toolbar,
            ProgressBar progressBar, SwipeRefreshLayout swipeLayout, RecyclerView profileList) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.swipeLayout = swipeLayout;
        this.profileList = profileList;
    }

    public static ProfileLayoutBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and false, the root is not attached anywhere; the caller adds
        // binding.getRoot() to its own container.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.intl_layout_profile, null, false);
    }
}
