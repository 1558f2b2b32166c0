/*
 * Abstract binding base whose only view is a RecyclerView, supplied by a subclass constructor. A
 * static helper inflates one specific layout and returns its binding as this type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public RecyclerBaseBinding(Object _bindingComponent, View _root,
      RecyclerView recycler) {
    // Zero observable local fields, so no observable changes are tracked.
    super(_bindingComponent, _root, 0);
    this.recycler = recycler;
  }

  public final RecyclerView recycler;

  /**
   * The implicit cast throws ClassCastException if the class registered for this layout does not
   * extend this base.
   */
  public static RecyclerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.layout_dynamic_faqs, root, attachToRoot);
  }
}
