/*
 * Keeps the views of one inflated quilt_comp_tile_credit_card layout in final fields, with getRoot
 * returning its ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_comp_tile_credit_card. */
public final class CreditCardTileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView cardIcon;

  public final ImageView navIcon;

  public final TextView description;

  public final TextView title;

  /**
   * cardIcon and navIcon are both ImageView, and description and title both TextView, so each pair
   * must be passed in declared order; swapping either compiles without warning.
   */
  public CreditCardTileBinding(ConstraintLayout rootView,
      ImageView cardIcon,
      ImageView navIcon,
      TextView description,
      TextView title) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.navIcon = navIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
