/*
 * Keeps the recycler and title of an inflated quilt_wgt_grid_max_four layout alongside its
 * ConstraintLayout root, which getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_wgt_grid_max_four. */
public final class MaxFourGridBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recycler;

  public final TextView title;

  /**
   * Stores each view once; to bind another inflated instance of the layout, build a new binding.
   */
  public MaxFourGridBinding(ConstraintLayout rootView,
      RecyclerView recycler,
      TextView title) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
