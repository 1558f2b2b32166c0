/*
 * Keeps ivNavArrow and tvAddress of an inflated quilt_comp_tile_address layout; getRoot returns
 * its ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_comp_tile_address. */
public final class TileAddressBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivNavArrow;

  public final TextView tvAddress;

  /**
   * The three parameters have three different types, so they cannot be silently swapped; values
   * are stored once and never replaced.
   */
  public TileAddressBinding(ConstraintLayout rootView,
      ImageView ivNavArrow,
      TextView tvAddress) {
    this.rootView = rootView;
    this.ivNavArrow = ivNavArrow;
    this.tvAddress = tvAddress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
