/*
 * Keeps the recycler, subtitle and title of an inflated quilt_wgt_grid_max_five layout in final
 * fields; getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_wgt_grid_max_five. */
public final class GridMaxFiveBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recycler;

  public final TextView subtitle;

  public final TextView title;

  /**
   * subtitle and title are both TextView, so passing them in the wrong order compiles but puts
   * each text in the other's view.
   */
  public GridMaxFiveBinding(ConstraintLayout rootView,
      RecyclerView recycler,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
