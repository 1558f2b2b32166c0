/*
 * Keeps typed references to a list widget's title text, root layout and RecyclerView, exactly as
 * the constructor receives them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_wgt_list. */
public final class WidgetListBinding implements ViewBinding {
  public final TextView titleView;

  public final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * The title comes first and the root second, so positional callers must keep this order.
   */
  public WidgetListBinding(TextView titleView,
      ConstraintLayout rootView,
      RecyclerView recyclerView) {
    this.titleView = titleView;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
