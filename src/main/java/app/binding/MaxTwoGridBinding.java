/*
 * Holds a card, a recycler and a title from an inflated quilt_wgt_grid_max_two layout; getRoot
 * returns the ConstraintLayout root, not the card.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout quilt_wgt_grid_max_two. */
public final class MaxTwoGridBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A MaterialCardView held apart from rootView; getRoot never returns it.
   */
  public final MaterialCardView card;

  public final RecyclerView recycler;

  public final TextView title;

  public MaxTwoGridBinding(ConstraintLayout rootView,
      MaterialCardView card,
      RecyclerView recycler,
      TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
