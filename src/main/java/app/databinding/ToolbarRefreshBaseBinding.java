package app.databinding;

import android.view.View;

import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the v2 base layout binding (fragment_base_layout_v2): a refresh layout, two view stubs
 * for content and errors, and the included toolbar.
 */
public abstract class ToolbarRefreshBaseBinding extends ViewDataBinding {
    public final SwipeRefreshLayout srLayout;

    public final ViewStubProxy stubContainer;

    public final ViewStubProxy stubErrorLayout;

    public final ToolbarBinding toolbar;

    protected ToolbarRefreshBaseBinding(Object bindingComponent, View root, SwipeRefreshLayout srLayout, ViewStubProxy stubContainer, ViewStubProxy stubErrorLayout, ToolbarBinding toolbar) {
        super(bindingComponent, root, 0);
        this.srLayout = srLayout;
        this.stubContainer = stubContainer;
        this.stubErrorLayout = stubErrorLayout;
        this.toolbar = toolbar;
    }
}
