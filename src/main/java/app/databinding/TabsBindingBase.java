package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Base of the tabbed promo list binding (layout_promo_list) with its included toolbar.
 */
public abstract class TabsBindingBase extends ViewDataBinding {
    public final TabLayout tabLayout;

    public final ToolbarBinding toolbarBinding;

    protected TabsBindingBase(Object bindingComponent, View root, TabLayout tabLayout, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, 0);
        this.tabLayout = tabLayout;
        this.toolbarBinding = toolbarBinding;
    }
}
