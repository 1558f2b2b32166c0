package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the FAQ categories screen binding (fragment_categories) with its two included layouts.
 */
public abstract class FaqBindingBase extends ViewDataBinding {
    public final TextBaseBinding textBinding;

    public final ToolbarBinding toolbarBinding;

    protected FaqBindingBase(Object bindingComponent, View root, TextBaseBinding textBinding, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, 0);
        this.textBinding = textBinding;
        this.toolbarBinding = toolbarBinding;
    }
}
