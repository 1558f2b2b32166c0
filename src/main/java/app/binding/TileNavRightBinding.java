/*
 * Holds ivNavArrow and the label, subtitle and title texts of an inflated
 * quilt_comp_tile_nav_right layout, with getRoot returning the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_comp_tile_nav_right. */
public final class TileNavRightBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivNavArrow;

  public final TextView tvLabel;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  /**
   * tvLabel, tvSubtitle and tvTitle are all TextView and bind by position, so a reordered call
   * compiles and shows each text in the wrong view.
   */
  public TileNavRightBinding(ConstraintLayout rootView,
      ImageView ivNavArrow,
      TextView tvLabel,
      TextView tvSubtitle,
      TextView tvTitle) {
    this.rootView = rootView;
    this.ivNavArrow = ivNavArrow;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
