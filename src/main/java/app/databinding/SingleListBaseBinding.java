/*
 * Exposes the single RecyclerView of the countries layout, set once by the constructor, and
 * inflates that layout.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a binding whose root is a single list (fragment_sphere_countries).
 */
public abstract class SingleListBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected SingleListBaseBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    public static SingleListBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the concrete binding for the layout id; the cast to this base type
        // happens on return.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.fragment_sphere_countries, root, attachToRoot);
    }
}
