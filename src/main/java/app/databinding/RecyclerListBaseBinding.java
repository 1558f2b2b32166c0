/*
 * Wraps a single RecyclerView reference and offers bind to get the binding of an already inflated
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final RecyclerView recyclerView;

  static {
    ZERO = 0;
  }

  public RecyclerListBaseBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

    public static RecyclerListBaseBinding bind(View view) {
        // Binds an existing view from the fragment_order_history layout with the default
        // component; the cast expects that layout's binding.
        return (RecyclerListBaseBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.au.R.layout.fragment_order_history);
    }
}
